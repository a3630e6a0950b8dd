/*
 * Fans out the "FrameSettings.FRAME_CONFIG" key: static initialization registers one shared
 * instance. Each callback holds the dispatcher's read lock while passing every entry, from index 0
 * up to the first null, as the subject to one nested interface method. The dispatcher object
 * itself is cast to that interface, so it must implement WorkerThread, Synchrony or MainThread for
 * the added, removed or changed path respectively.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "FrameSettings.FRAME_CONFIG" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_FrameSettings_FRAME_CONFIG implements ResultListener {
    static {
        ImglyEventDispatcher.eventCalls.put("FrameSettings.FRAME_CONFIG", new $EventCall_FrameSettings_FRAME_CONFIG());
    }

    /**
     * Target of onItemChanged; the boolean it receives is the caller's wasFullDispatched value,
     * unchanged.
     */
    public interface MainThread<T> {
        public void notifyMainFrameConfig(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void dispatchFrameConfig(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerFrameConfig(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    // A null from get() is the end marker; with an empty dispatcher get(0) is null
                    // and no method is called.
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerFrameConfig(listener, wasFullDispatched);
                }
            } finally {
                // Inside finally, so an exception thrown by a handler or by the cast still leaves
                // the lock released before it propagates.
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Removal notices go through Synchrony.dispatchFrameConfig using the same locked walk as the
     * added path.
     */
    @Override
    public void onItemRemoved(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).dispatchFrameConfig(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemChanged(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).notifyMainFrameConfig(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

/*
 * Registers and carries out the three-way dispatch for "FrameSettings.FRAME_OPACITY". Each
 * callback guards its walk with the dispatcher's read lock and fetches entries by rising index
 * until get() returns null. For each entry it calls the matching method on the dispatcher cast to
 * WorkerThread (added), Synchrony (removed) or MainThread (changed), passing the entry as subject
 * and wasFullDispatched as isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "FrameSettings.FRAME_OPACITY" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_FrameSettings_FRAME_OPACITY implements ResultListener {
    static {
        // Executed once when the class is initialized; the stored instance has no fields, so one
        // object serves every dispatch.
        ImglyEventDispatcher.eventCalls.put("FrameSettings.FRAME_OPACITY", new $EventCall_FrameSettings_FRAME_OPACITY());
    }

    public interface MainThread<T> {
        public void notifyMainFrameOpacity(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void dispatchFrameOpacity(T subject, boolean isItemOnList);
    }

    /**
     * Called from onItemAdded on the dispatcher object itself, one call per non-null entry, in
     * index order.
     */
    public interface WorkerThread<T> {
        public void notifyWorkerFrameOpacity(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // No walk and no unlock when the lock is refused; the method then returns without any
        // callback.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerFrameOpacity(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same locking and stopping rules as onItemAdded; delivery follows the index order of get().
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
                    ((Synchrony<Object>) eventDispatcher).dispatchFrameOpacity(listener, wasFullDispatched);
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
                    ((MainThread<Object>) eventDispatcher).notifyMainFrameOpacity(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

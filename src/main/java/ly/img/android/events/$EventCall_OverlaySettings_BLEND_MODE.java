/*
 * Registers the "OverlaySettings.BLEND_MODE" call's only instance in
 * ImglyEventDispatcher.eventCalls from a static initializer and routes each ResultListener method
 * to one interface. Adds go to WorkerThread.notifyWorkerBlendMode, removals to
 * Synchrony.dispatchBlendMode and changes to MainThread.notifyMainBlendMode. Each method reads
 * entries by index under the dispatcher's read lock until get() returns null. The flag is passed
 * as isItemOnList, and a failed lock skips the method.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "OverlaySettings.BLEND_MODE" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_OverlaySettings_BLEND_MODE implements ResultListener {
    static {
        // Class initialization triggers this put, so the entry appears once, keyed by the event
        // name.
        ImglyEventDispatcher.eventCalls.put("OverlaySettings.BLEND_MODE", new $EventCall_OverlaySettings_BLEND_MODE());
    }

    public interface MainThread<T> {
        public void notifyMainBlendMode(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void dispatchBlendMode(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerBlendMode(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // A false return skips the loop and the unlock together.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // An empty dispatcher returns null at index 0, so no callback runs, but the
                    // lock is still taken and released.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerBlendMode(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Synchrony variant of the walk, in index order.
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
                    ((Synchrony<Object>) eventDispatcher).dispatchBlendMode(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * MainThread variant of the walk, in index order.
     */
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
                    ((MainThread<Object>) eventDispatcher).notifyMainBlendMode(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

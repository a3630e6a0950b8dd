/*
 * Handles the UI_OVERLAY_INVALID event for three hooks, each bound to one nested interface.
 * onItemAdded reaches WorkerThread.notifyWorkerUiOverlayInvalid, onItemRemoved reaches Synchrony,
 * and onItemChanged reaches MainThread.dispatchUiOverlayInvalidToMain. Each hook opens a read
 * lock, asks get() for entries from index zero upward, and calls the interface method on the cast
 * dispatcher for each. The entry is the subject and the incoming boolean goes through as
 * isItemOnList. The one instance lives in ImglyEventDispatcher.eventCalls.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "EditorShowState.UI_OVERLAY_INVALID" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_EditorShowState_UI_OVERLAY_INVALID implements ResultListener {
    static {
        // Executed once during class initialization; the string key is the only link between the
        // event name and this handler.
        ImglyEventDispatcher.eventCalls.put("EditorShowState.UI_OVERLAY_INVALID", new $EventCall_EditorShowState_UI_OVERLAY_INVALID());
    }

    /**
     * Only onItemChanged uses this type, by casting the dispatcher to it.
     */
    public interface MainThread<T> {
        public void dispatchUiOverlayInvalidToMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyUiOverlayInvalid(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerUiOverlayInvalid(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    // The loop ends at the first null, so an entry placed after a null slot is
                    // never reached.
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerUiOverlayInvalid(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same locking and walk as onItemAdded, calling notifySynchronyUiOverlayInvalid per entry.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyUiOverlayInvalid(listener, wasFullDispatched);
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
                    ((MainThread<Object>) eventDispatcher).dispatchUiOverlayInvalidToMain(listener, wasFullDispatched);
                }
            } finally {
                // Always reached once the lock is held; if a callback throws, unlocking happens
                // before the exception leaves and the rest are skipped.
                eventDispatcher.readUnlock();
            }
        }
    }
}

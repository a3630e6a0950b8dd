/*
 * Registers one shared instance under the key "CameraState.PICTURE_TAKEN". onItemAdded,
 * onItemRemoved and onItemChanged map to the WorkerThread, Synchrony and MainThread interfaces in
 * that order. Each callback takes the dispatcher's read lock, passes each entry from get(i) with
 * wasFullDispatched to the dispatcher cast to the matching interface, and unlocks in a finally
 * block.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "CameraState.PICTURE_TAKEN" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_CameraState_PICTURE_TAKEN implements ResultListener {
    static {
        // Executed once at class initialization; the same instance handles every later dispatch
        // for this key.
        ImglyEventDispatcher.eventCalls.put("CameraState.PICTURE_TAKEN", new $EventCall_CameraState_PICTURE_TAKEN());
    }

    /**
     * Invoked by onItemChanged with wasFullDispatched as isItemOnList.
     */
    public interface MainThread<T> {
        public void notifyMainPictureTaken(T subject, boolean isItemOnList);
    }

    /**
     * Invoked by onItemRemoved.
     */
    public interface Synchrony<T> {
        public void notifySyncPictureTaken(T subject, boolean isItemOnList);
    }

    /**
     * Invoked by onItemAdded.
     */
    public interface WorkerThread<T> {
        public void notifyWorkerPictureTaken(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // Entries are visited only when readLock returns true; otherwise the method returns
        // without touching the lock again.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    // The walk stops at the first null returned by get, starting from index 0. A
                    // dispatcher lacking WorkerThread throws ClassCastException at the cast below,
                    // which ends the walk early, but the finally block still unlocks.
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerPictureTaken(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemRemoved(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // Identical walk, with each entry sent to notifySyncPictureTaken.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).notifySyncPictureTaken(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemChanged(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // Identical walk, with each entry sent to notifyMainPictureTaken.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).notifyMainPictureTaken(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

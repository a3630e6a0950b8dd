/*
 * Delivers the "TransformSettings.STATE_REVERTED" event to listeners through three interfaces.
 * onItemAdded calls WorkerThread.notifyWorkerStateReverted, onItemRemoved calls
 * Synchrony.notifySynchronous, and onItemChanged calls MainThread.notifyMainStateReverted. Each
 * walk runs under the dispatcher's read lock and stops at the first null from get. A static
 * initializer makes the instance findable through ImglyEventDispatcher.eventCalls.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "TransformSettings.STATE_REVERTED" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_TransformSettings_STATE_REVERTED implements ResultListener {
    static {
        // The key string must match the event name exactly, because it is the only link between
        // the registry entry and this class. Registration occurs once, at class initialization.
        ImglyEventDispatcher.eventCalls.put("TransformSettings.STATE_REVERTED", new $EventCall_TransformSettings_STATE_REVERTED());
    }

    public interface MainThread<T> {
        public void notifyMainStateReverted(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronous(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerStateReverted(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // readLock() returning false means the callback returns immediately. The try/finally is
        // entered only after a granted lock, so readUnlock() never runs unbalanced.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerStateReverted(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemRemoved(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Index i advances before the null check, but after a null the loop exits, so
                    // the skipped increment has no effect. Example: one entry gives get(0) then
                    // get(1) and one notification.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).notifySynchronous(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemChanged(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // The cast is applied to the dispatcher, so it must implement MainThread for this event.
        // The entry is passed as the first argument.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).notifyMainStateReverted(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

/*
 * Forwards the export-done event from an EventDispatcher to its entries, choosing the callback by
 * which ResultListener method fires. When the class is initialized, the static block puts one
 * instance under "EditorSaveState.EXPORT_DONE" in ImglyEventDispatcher.eventCalls. onItemAdded
 * calls the WorkerThread method, onItemRemoved calls the Synchrony method and onItemChanged calls
 * the MainThread method. Each of them calls it on the dispatcher itself, cast to that interface,
 * and passes every entry as subject and wasFullDispatched as isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "EditorSaveState.EXPORT_DONE" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_EditorSaveState_EXPORT_DONE implements ResultListener {
    static {
        // This runs once, when the class is first initialized, so the key is absent from
        // eventCalls until something loads this class.
        ImglyEventDispatcher.eventCalls.put("EditorSaveState.EXPORT_DONE", new $EventCall_EditorSaveState_EXPORT_DONE());
    }

    public interface MainThread<T> {
        public void notifyMainExportDone(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySyncExportDone(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerExportDone(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // If readLock() returns false, the whole pass is skipped and readUnlock() is never
        // reached, which keeps every unlock paired with a successful lock.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // The post-increment reads index 0 first. With two entries the loop calls back
                    // for get(0) and get(1), then stops at get(2).
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerExportDone(listener, wasFullDispatched);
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
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).notifySyncExportDone(listener, wasFullDispatched);
                }
            } finally {
                // If the dispatcher does not implement Synchrony, the cast throws
                // ClassCastException, and this finally still releases the lock before the
                // exception propagates.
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
                    ((MainThread<Object>) eventDispatcher).notifyMainExportDone(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

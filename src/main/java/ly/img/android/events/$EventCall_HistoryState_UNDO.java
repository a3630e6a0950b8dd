/*
 * Handles the "HistoryState.UNDO" event key, registered once when the class initializes. Each of
 * the three callbacks acquires the dispatcher's read lock and iterates get(0), get(1) and so on
 * until a null. For every entry it calls a nested interface method on the dispatcher cast to that
 * interface: WorkerThread.notifyWorkerUndo for added, Synchrony.notifySynchronyUndo for removed
 * and MainThread.dispatchOnMain for changed.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "HistoryState.UNDO" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_HistoryState_UNDO implements ResultListener {
    static {
        // The instance holds no state, so one registered object can be reused by every dispatch of
        // this key.
        ImglyEventDispatcher.eventCalls.put("HistoryState.UNDO", new $EventCall_HistoryState_UNDO());
    }

    public interface MainThread<T> {
        public void dispatchOnMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyUndo(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerUndo(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // readUnlock() is reached only inside this branch, keeping lock and unlock paired one to
        // one.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Indices are visited in ascending order, so entries receive the event in
                    // their index order.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerUndo(listener, wasFullDispatched);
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyUndo(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Changed notices go to MainThread.dispatchOnMain; a dispatcher without that interface throws
     * ClassCastException once an entry is found, and the lock is still released.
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
                    ((MainThread<Object>) eventDispatcher).dispatchOnMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

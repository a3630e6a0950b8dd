/*
 * Runs the "HistoryState.REDO" event against a dispatcher: the class puts one instance into
 * ImglyEventDispatcher.eventCalls at initialization. Each callback, under the dispatcher's read
 * lock, passes every entry from index 0 up to the first null to one method of a nested interface
 * invoked on the dispatcher itself. Added uses WorkerThread.notifyWorkerRedo, removed
 * Synchrony.notifySynchronyRedo, changed MainThread.dispatchOnMain2.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "HistoryState.REDO" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_HistoryState_REDO implements ResultListener {
    static {
        ImglyEventDispatcher.eventCalls.put("HistoryState.REDO", new $EventCall_HistoryState_REDO());
    }

    public interface MainThread<T> {
        public void dispatchOnMain2(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyRedo(T subject, boolean isItemOnList);
    }

    /**
     * Reached from onItemAdded; the dispatcher passed in must implement it or the cast fails at
     * the first entry.
     */
    public interface WorkerThread<T> {
        public void notifyWorkerRedo(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // With no entries get(0) is already null, so the method unlocks and returns
                    // after a single lookup.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerRedo(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * isItemOnList receives wasFullDispatched as is; this walk does not inspect or change it.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyRedo(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same lock-walk-unlock order as the other two callbacks, differing only in calling
     * MainThread.dispatchOnMain2.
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
                    ((MainThread<Object>) eventDispatcher).dispatchOnMain2(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

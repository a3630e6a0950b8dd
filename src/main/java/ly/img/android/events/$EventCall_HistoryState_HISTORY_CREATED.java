/*
 * Delivers the "HistoryState.HISTORY_CREATED" event through three locked walks over the
 * dispatcher's entries, with the class registering its single instance in
 * ImglyEventDispatcher.eventCalls when initialized. onItemAdded calls
 * WorkerThread.notifyWorkerHistoryCreated, onItemRemoved calls Synchrony.onHistoryCreated and
 * onItemChanged calls MainThread.dispatchOnMain3. Each call is made on the dispatcher cast to that
 * interface, once per entry from index 0 until get() yields null.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "HistoryState.HISTORY_CREATED" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_HistoryState_HISTORY_CREATED implements ResultListener {
    static {
        ImglyEventDispatcher.eventCalls.put("HistoryState.HISTORY_CREATED", new $EventCall_HistoryState_HISTORY_CREATED());
    }

    /**
     * Implemented by the dispatcher, not by the entries: onItemChanged casts the dispatcher and
     * passes each entry in as subject.
     */
    public interface MainThread<T> {
        public void dispatchOnMain3(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void onHistoryCreated(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerHistoryCreated(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Example: entries A and B give notifyWorkerHistoryCreated(A, flag) then (B,
                    // flag), and get(2) returning null ends the loop.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerHistoryCreated(listener, wasFullDispatched);
                }
            } finally {
                // Releasing in finally keeps the lock balanced when a cast or handler throws
                // mid-walk.
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Mirrors onItemAdded except for the target interface; a refused readLock() means no callback
     * and no unlock.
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
                    ((Synchrony<Object>) eventDispatcher).onHistoryCreated(listener, wasFullDispatched);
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
                    ((MainThread<Object>) eventDispatcher).dispatchOnMain3(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

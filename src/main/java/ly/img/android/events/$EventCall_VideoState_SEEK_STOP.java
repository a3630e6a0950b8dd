/*
 * Sends the seek-stop event to each entry of an EventDispatcher, and registers one shared instance
 * under "VideoState.SEEK_STOP" when the class is initialized. Each of the three callbacks takes
 * the read lock, walks the entries from index 0, and passes each entry to the dispatcher cast to a
 * nested interface. onItemAdded uses WorkerThread, onItemRemoved uses Synchrony and onItemChanged
 * uses MainThread, with wasFullDispatched passed as isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "VideoState.SEEK_STOP" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_VideoState_SEEK_STOP implements ResultListener {
    static {
        ImglyEventDispatcher.eventCalls.put("VideoState.SEEK_STOP", new $EventCall_VideoState_SEEK_STOP());
    }

    public interface MainThread<T> {
        public void notifyMainSeekStop(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronySeekStop(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerSeekStop(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // If readLock() returns false, no entry is notified and readUnlock() is skipped, because
        // the try is never entered.
        if(eventDispatcher.readLock()) {
            int i = 0;
            // The dispatcher must itself implement WorkerThread, or the cast throws
            // ClassCastException; any exception skips the remaining entries.
            try {
                while (true) {
                    // With entries A, B and then null, indices 0 and 1 notify A and B, and index 2
                    // ends the walk.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerSeekStop(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same walk as above, routed to the Synchrony callback.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronySeekStop(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same walk, routed to the MainThread callback.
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
                    ((MainThread<Object>) eventDispatcher).notifyMainSeekStop(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

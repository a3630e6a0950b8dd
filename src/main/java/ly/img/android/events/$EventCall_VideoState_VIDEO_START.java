/*
 * Sends the video-start event to each entry of an EventDispatcher, and registers one shared
 * instance under "VideoState.VIDEO_START" when the class is initialized. Each of the three
 * callbacks takes the read lock, walks the entries from index 0, and passes each entry to the
 * dispatcher cast to a nested interface. onItemAdded uses WorkerThread, onItemRemoved uses
 * Synchrony and onItemChanged uses MainThread, with wasFullDispatched passed on as isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "VideoState.VIDEO_START" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_VideoState_VIDEO_START implements ResultListener {
    static {
        ImglyEventDispatcher.eventCalls.put("VideoState.VIDEO_START", new $EventCall_VideoState_VIDEO_START());
    }

    public interface MainThread<T> {
        public void notifyMainVideoStart(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyVideoStart(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerVideoStart(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // When readLock() returns false, nothing is notified and readUnlock() is not called, since
        // the try is never entered.
        if(eventDispatcher.readLock()) {
            int i = 0;
            // The dispatcher itself must implement WorkerThread or the cast throws
            // ClassCastException; an exception from any entry stops the walk.
            try {
                while (true) {
                    // For entries A, B and then null, index 0 notifies A, index 1 notifies B, and
                    // index 2 breaks out.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerVideoStart(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same walk, routed to the Synchrony callback.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyVideoStart(listener, wasFullDispatched);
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
                    ((MainThread<Object>) eventDispatcher).notifyMainVideoStart(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

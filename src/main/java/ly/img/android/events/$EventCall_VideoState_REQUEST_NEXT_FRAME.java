/*
 * Adds an instance under "VideoState.REQUEST_NEXT_FRAME" to ImglyEventDispatcher.eventCalls and
 * turns the three ResultListener callbacks into interface calls: onItemAdded calls WorkerThread,
 * onItemRemoved calls Synchrony and onItemChanged calls MainThread. The dispatcher argument is
 * cast to that interface, and the method is called for each entry fetched by index, with
 * wasFullDispatched passed through. Only the registered instance is kept.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "VideoState.REQUEST_NEXT_FRAME" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_VideoState_REQUEST_NEXT_FRAME implements ResultListener {
    static {
        // Class initialization runs this once, so the key has no entry from this class before the
        // class is loaded.
        ImglyEventDispatcher.eventCalls.put("VideoState.REQUEST_NEXT_FRAME", new $EventCall_VideoState_REQUEST_NEXT_FRAME());
    }

    public interface MainThread<T> {
        public void notifyMainRequestNextFrame(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyRequestNextFrame(T subject, boolean isItemOnList);
    }

    /**
     * Target of onItemAdded; its isItemOnList parameter receives the wasFullDispatched value as
     * passed in.
     */
    public interface WorkerThread<T> {
        public void onRequestNextFrameWorker(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // When readLock() returns false, no entry is visited and readUnlock() is not called.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).onRequestNextFrameWorker(listener, wasFullDispatched);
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
                    // Example: entries A, B, then null give notifySynchronyRequestNextFrame calls
                    // for A and then B; get(2) returns null, the loop ends, and i equals 3.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyRequestNextFrame(listener, wasFullDispatched);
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
                    // An empty dispatcher stops here before any cast; if a cast fails,
                    // ClassCastException propagates, and the finally block still releases the read
                    // lock.
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).notifyMainRequestNextFrame(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

/*
 * Registers an instance under "VideoCompositionSettings.VIDEO_LIST_CHANGED" in
 * ImglyEventDispatcher.eventCalls and turns each ResultListener callback into calls on a nested
 * interface: onItemAdded uses WorkerThread, onItemRemoved uses Synchrony and onItemChanged uses
 * MainThread. The dispatcher argument is cast to that interface, and its method is called with
 * each entry fetched by index. Nothing beyond the registered instance is stored.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "VideoCompositionSettings.VIDEO_LIST_CHANGED" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_VideoCompositionSettings_VIDEO_LIST_CHANGED implements ResultListener {
    static {
        // Runs once, during class initialization; until then, this key has no entry from this
        // class in eventCalls.
        ImglyEventDispatcher.eventCalls.put("VideoCompositionSettings.VIDEO_LIST_CHANGED", new $EventCall_VideoCompositionSettings_VIDEO_LIST_CHANGED());
    }

    public interface MainThread<T> {
        public void onVideoListChangedMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void onVideoListChangedSync(T subject, boolean isItemOnList);
    }

    /**
     * Target of onItemAdded; it receives each non-null entry in index order, together with the
     * wasFullDispatched flag.
     */
    public interface WorkerThread<T> {
        public void onVideoListChangedWorker(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // A false result from readLock() returns without dispatching, and readUnlock() is not
        // called because the try block is never entered.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).onVideoListChangedWorker(listener, wasFullDispatched);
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
                    // Example: entries A, B, then null lead to onVideoListChangedSync calls for A
                    // and then B; get(2) stops the loop with i at 3. Entries after the first null
                    // are never reached.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).onVideoListChangedSync(listener, wasFullDispatched);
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
                    // When there are no entries, the loop breaks before any cast; a cast that
                    // fails throws ClassCastException, and finally still releases the read lock.
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).onVideoListChangedMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

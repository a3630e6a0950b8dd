/*
 * Forwards the "ProgressState.LOADING_FINISH" event to one of three callback interfaces, picked by
 * the invoked ResultListener method. onItemAdded uses WorkerThread, onItemRemoved uses Synchrony
 * and onItemChanged uses MainThread. Each method takes the dispatcher's read lock and reads
 * entries by increasing index until get() returns null. It gives each entry, with
 * wasFullDispatched as isItemOnList, to the dispatcher cast to that interface.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "ProgressState.LOADING_FINISH" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_ProgressState_LOADING_FINISH implements ResultListener {
    static {
        // Executes once per class load, which makes this instance findable in eventCalls under
        // "ProgressState.LOADING_FINISH".
        ImglyEventDispatcher.eventCalls.put("ProgressState.LOADING_FINISH", new $EventCall_ProgressState_LOADING_FINISH());
    }

    public interface MainThread<T> {
        public void onProgressVisibilityMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyLoadingFinish(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerLoadingFinish(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // Without a granted read lock the method does nothing at all, including not calling
        // readUnlock.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // i++ reads the current index before incrementing: entries P and Q then null
                    // mean get(0), get(1) and get(2), with two callbacks.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerLoadingFinish(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Repeats the walk for Synchrony; the dispatcher itself is cast, so it must implement
     * Synchrony, or the first entry throws ClassCastException.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyLoadingFinish(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Repeats the walk for MainThread; a null at index 0 ends it with no callback.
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
                    ((MainThread<Object>) eventDispatcher).onProgressVisibilityMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

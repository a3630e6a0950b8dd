/*
 * Supplies the "LoadState.SOURCE_INFO" call, registered once in ImglyEventDispatcher.eventCalls
 * from a static initializer. Every ResultListener method runs the same loop under the dispatcher's
 * read lock and differs only in its target interface. onItemAdded uses
 * WorkerThread.onSourceInfoWorker, onItemRemoved uses Synchrony.notifySynchronySourceInfo and
 * onItemChanged uses MainThread.onSourceInfoMain. The subject is each entry, and isItemOnList
 * carries wasFullDispatched.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "LoadState.SOURCE_INFO" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_LoadState_SOURCE_INFO implements ResultListener {
    static {
        // A single stateless instance is stored, so concurrent dispatches for this key share it.
        ImglyEventDispatcher.eventCalls.put("LoadState.SOURCE_INFO", new $EventCall_LoadState_SOURCE_INFO());
    }

    public interface MainThread<T> {
        public void onSourceInfoMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronySourceInfo(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void onSourceInfoWorker(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // A refused read lock means no iteration, no callback and no unlock.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // The index advances by one per read; an empty dispatcher gives null at index
                    // 0 and no callbacks.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).onSourceInfoWorker(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Synchrony counterpart of the loop above.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronySourceInfo(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * MainThread counterpart of the loop above.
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
                    ((MainThread<Object>) eventDispatcher).onSourceInfoMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

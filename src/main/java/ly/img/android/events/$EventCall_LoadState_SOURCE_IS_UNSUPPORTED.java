/*
 * Carries the "LoadState.SOURCE_IS_UNSUPPORTED" call, put into ImglyEventDispatcher.eventCalls by
 * a static initializer when the class loads. The three ResultListener methods repeat one pattern:
 * read-lock the dispatcher, read entries by rising index until null, then release the lock.
 * onItemAdded targets WorkerThread, onItemRemoved targets Synchrony and onItemChanged targets
 * MainThread. wasFullDispatched is forwarded as isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "LoadState.SOURCE_IS_UNSUPPORTED" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_LoadState_SOURCE_IS_UNSUPPORTED implements ResultListener {
    static {
        // One instance is created and stored here and reused for every dispatch of this key.
        ImglyEventDispatcher.eventCalls.put("LoadState.SOURCE_IS_UNSUPPORTED", new $EventCall_LoadState_SOURCE_IS_UNSUPPORTED());
    }

    public interface MainThread<T> {
        public void onSourceUnsupportedMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronySourceIsUnsupported(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerSourceIsUnsupported(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // If readLock() is false, no entries are read and readUnlock() is not called, keeping the
        // lock calls paired.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Reading stops at the first null, so the entry count is the index of that
                    // null, for example 2 when get(2) returns null.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerSourceIsUnsupported(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same procedure, calling Synchrony.notifySynchronySourceIsUnsupported for each entry.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronySourceIsUnsupported(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same procedure, calling MainThread.onSourceUnsupportedMain for each entry.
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
                    ((MainThread<Object>) eventDispatcher).onSourceUnsupportedMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

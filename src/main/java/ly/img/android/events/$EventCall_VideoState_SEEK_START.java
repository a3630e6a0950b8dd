/*
 * Registers one shared instance in ImglyEventDispatcher.eventCalls under "VideoState.SEEK_START"
 * when the class is initialized, so the dispatcher can find it by that key. All three callbacks
 * work the same way: they take the read lock, read entries by index and call one nested interface
 * per entry, passing wasFullDispatched on as isItemOnList. onItemAdded calls the worker method,
 * onItemRemoved the synchrony method and onItemChanged the main-thread method. The cast is applied
 * to the dispatcher object, not to the entry, so the dispatcher must implement that interface or a
 * ClassCastException is thrown.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "VideoState.SEEK_START" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_VideoState_SEEK_START implements ResultListener {
    static {
        // The static block runs once per class load, so only this one instance is registered for
        // the key.
        ImglyEventDispatcher.eventCalls.put("VideoState.SEEK_START", new $EventCall_VideoState_SEEK_START());
    }

    public interface MainThread<T> {
        public void notifyMainSeekStart(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronySeekStart(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void onSeekStartWorker(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // When readLock() returns false, no listener is called and readUnlock() is skipped,
        // because the try block is never entered.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // The index is read first and then incremented, so entries are read from 0
                    // upward; with two entries, get(2) returns null and ends the loop.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).onSeekStartWorker(listener, wasFullDispatched);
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronySeekStart(listener, wasFullDispatched);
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
                    ((MainThread<Object>) eventDispatcher).notifyMainSeekStart(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

/*
 * Sends the "TransformSettings.CROP_RECT" event to one of three callback interfaces, picked by the
 * ResultListener method called. onItemAdded goes to WorkerThread, onItemRemoved to Synchrony and
 * onItemChanged to MainThread. Each method reads the dispatcher's entries by index under its read
 * lock until get() returns null. It forwards each entry, with wasFullDispatched as isItemOnList,
 * to the dispatcher cast to that interface.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "TransformSettings.CROP_RECT" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_TransformSettings_CROP_RECT implements ResultListener {
    static {
        // Runs when the class is initialized and registers the single handler for this event name
        // in eventCalls.
        ImglyEventDispatcher.eventCalls.put("TransformSettings.CROP_RECT", new $EventCall_TransformSettings_CROP_RECT());
    }

    public interface MainThread<T> {
        public void notifyMainCropRect(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void dispatchCropRect(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerCropRect(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // A refused read lock skips both the walk and readUnlock, keeping lock and unlock paired.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Post-increment reads i and then advances it: entries A and B followed by
                    // null give two callbacks and stop after get(2).
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerCropRect(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Repeats the walk for Synchrony; the dispatcher must implement Synchrony, or
     * ClassCastException is thrown on the first entry.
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
                    ((Synchrony<Object>) eventDispatcher).dispatchCropRect(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Repeats the walk for MainThread, calling notifyMainCropRect once per entry.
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
                    ((MainThread<Object>) eventDispatcher).notifyMainCropRect(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

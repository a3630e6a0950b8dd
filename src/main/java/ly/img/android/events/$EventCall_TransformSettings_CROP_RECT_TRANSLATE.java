/*
 * Relays the "TransformSettings.CROP_RECT_TRANSLATE" event from an EventDispatcher to three
 * listener interfaces, one per callback: onItemAdded goes to WorkerThread, onItemRemoved to
 * Synchrony and onItemChanged to MainThread. A static initializer registers one instance in
 * ImglyEventDispatcher.eventCalls under that key. Each callback holds the dispatcher's read lock
 * while it passes every entry as the subject. The wasFullDispatched flag is forwarded unchanged as
 * isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "TransformSettings.CROP_RECT_TRANSLATE" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_TransformSettings_CROP_RECT_TRANSLATE implements ResultListener {
    static {
        // Runs once, when the class is initialized. The class has no fields, so this one shared
        // instance can serve every dispatch.
        ImglyEventDispatcher.eventCalls.put("TransformSettings.CROP_RECT_TRANSLATE", new $EventCall_TransformSettings_CROP_RECT_TRANSLATE());
    }

    public interface MainThread<T> {
        public void notifyMainCropRectTranslate(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void dispatchCropRectTranslate(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerCropRectTranslate(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // When readLock() returns false the walk is skipped and readUnlock() is never reached, so
        // an unlock always pairs with a lock that was granted.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Post-increment reads index 0 first. With entries A and B, both are notified,
                    // get(2) returns null and the loop ends. An empty dispatcher produces no
                    // calls.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerCropRectTranslate(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemRemoved(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // The dispatcher object itself, not the entry, is cast to Synchrony, so it must implement
        // that interface. Otherwise the ClassCastException leaves the loop and the finally block
        // still unlocks.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).dispatchCropRectTranslate(listener, wasFullDispatched);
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
                    ((MainThread<Object>) eventDispatcher).notifyMainCropRectTranslate(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

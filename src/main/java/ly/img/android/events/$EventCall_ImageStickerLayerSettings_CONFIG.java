/*
 * Serves the "ImageStickerLayerSettings.CONFIG" key: initializing the class stores one instance in
 * ImglyEventDispatcher.eventCalls. Its three callbacks each read the dispatcher's entries under
 * its read lock, from index 0 until get() gives null. Each entry becomes the subject of one call
 * on the dispatcher cast to a nested interface: notifyWorkerConfig on add, notifySynchronyConfig
 * on remove and onStickerConfigMain on change.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "ImageStickerLayerSettings.CONFIG" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_ImageStickerLayerSettings_CONFIG implements ResultListener {
    static {
        ImglyEventDispatcher.eventCalls.put("ImageStickerLayerSettings.CONFIG", new $EventCall_ImageStickerLayerSettings_CONFIG());
    }

    public interface MainThread<T> {
        public void onStickerConfigMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyConfig(T subject, boolean isItemOnList);
    }

    /**
     * Target of onItemAdded; the dispatcher object must implement it for the cast to succeed.
     */
    public interface WorkerThread<T> {
        public void notifyWorkerConfig(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Reading continues while entries are non-null; three entries give calls for
                    // indices 0 to 2 and stop when get(3) is null.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerConfig(listener, wasFullDispatched);
                }
            } finally {
                // Unlock happens in finally, covering both the normal null exit and any exception.
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Removal notices travel through Synchrony.notifySynchronyConfig under the same lock rules.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyConfig(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * When readLock() fails, onStickerConfigMain is not called for this notice.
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
                    ((MainThread<Object>) eventDispatcher).onStickerConfigMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

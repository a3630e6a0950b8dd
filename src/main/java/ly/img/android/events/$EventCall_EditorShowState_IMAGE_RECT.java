/*
 * Delivers the image-rect event from an EventDispatcher to each entry. The static initializer
 * stores one instance under "EditorShowState.IMAGE_RECT" in ImglyEventDispatcher.eventCalls. The
 * added, removed and changed entry points call the WorkerThread, Synchrony and MainThread methods
 * respectively. In each case the dispatcher is cast to the interface and passed every entry with
 * wasFullDispatched as isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "EditorShowState.IMAGE_RECT" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_EditorShowState_IMAGE_RECT implements ResultListener {
    static {
        ImglyEventDispatcher.eventCalls.put("EditorShowState.IMAGE_RECT", new $EventCall_EditorShowState_IMAGE_RECT());
    }

    public interface MainThread<T> {
        public void notifyMainImageRect(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyImageRect(T subject, boolean isItemOnList);
    }

    /**
     * The worker callback here is named onImageRectChanged, not a notifyWorker name, and
     * onItemAdded calls it by that name.
     */
    public interface WorkerThread<T> {
        public void onImageRectChanged(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Each call restarts at index 0. A null returned early, for example at get(1),
                    // skips every later entry.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).onImageRectChanged(listener, wasFullDispatched);
                }
            } finally {
                // Running in finally, this returns the read lock even if onImageRectChanged throws
                // partway through the entries.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyImageRect(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemChanged(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // No MainThread call happens unless readLock() returns true. In that case onItemChanged
        // simply returns.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).notifyMainImageRect(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

/*
 * Registers one shared instance under the key "ColorAdjustmentSettings.PREVIEW_DIRTY". onItemAdded
 * routes to WorkerThread, onItemRemoved to Synchrony, and onItemChanged to MainThread. With the
 * dispatcher's read lock held, each callback passes every entry returned by get(i), together with
 * wasFullDispatched, to the dispatcher cast to the matching interface.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "ColorAdjustmentSettings.PREVIEW_DIRTY" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY implements ResultListener {
    static {
        // Runs once when the class is initialized and stores the single instance used for this
        // key.
        ImglyEventDispatcher.eventCalls.put("ColorAdjustmentSettings.PREVIEW_DIRTY", new $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY());
    }

    /**
     * Called from onItemChanged; isItemOnList is the wasFullDispatched flag.
     */
    public interface MainThread<T> {
        public void notifyMainPreviewDirty(T subject, boolean isItemOnList);
    }

    /**
     * Called from onItemRemoved. SHARPNESS declares a dispatchSynchronously with the same
     * signature, so one implementing method can satisfy both nested interfaces.
     */
    public interface Synchrony<T> {
        public void dispatchSynchronously(T subject, boolean isItemOnList);
    }

    /**
     * Called from onItemAdded.
     */
    public interface WorkerThread<T> {
        public void notifyWorkerPreviewDirty(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // When readLock fails nothing is delivered, and since the try was never entered there is
        // no unlock.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    // Starting at index 0, the first null ends the loop, so later entries are not
                    // visited. A ClassCastException from the WorkerThread cast below, thrown when
                    // the dispatcher does not implement it, still passes through the finally
                    // unlock.
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerPreviewDirty(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemRemoved(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // Same walk, routing each entry to dispatchSynchronously.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).dispatchSynchronously(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemChanged(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // Same walk, routing each entry to notifyMainPreviewDirty.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).notifyMainPreviewDirty(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

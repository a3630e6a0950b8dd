/*
 * Carries the "LayerListSettings.RESELECTED_LAYER" call, placed in ImglyEventDispatcher.eventCalls
 * by a static initializer. The three ResultListener methods share one loop shape and differ only
 * in the interface they cast to. That is WorkerThread for onItemAdded, Synchrony for onItemRemoved
 * and MainThread for onItemChanged. Each entry fetched by index is passed as the subject and
 * wasFullDispatched as isItemOnList. A false result from readLock() skips the whole call,
 * including the unlock.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "LayerListSettings.RESELECTED_LAYER" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_LayerListSettings_RESELECTED_LAYER implements ResultListener {
    static {
        // Registration depends on class loading; until this class is initialized the key has no
        // entry in the map.
        ImglyEventDispatcher.eventCalls.put("LayerListSettings.RESELECTED_LAYER", new $EventCall_LayerListSettings_RESELECTED_LAYER());
    }

    public interface MainThread<T> {
        public void notifyMainReselectedLayer(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void onReselectedLayerSync(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerReselectedLayer(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // Nothing below runs without the read lock, so a failed lock means no listener sees this
        // call.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // The walk relies on get() returning null past the last entry; with no
                    // entries, get(0) is null and no callback runs.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerReselectedLayer(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same loop, dispatching through Synchrony.onReselectedLayerSync.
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
                    ((Synchrony<Object>) eventDispatcher).onReselectedLayerSync(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same loop, dispatching through MainThread.notifyMainReselectedLayer.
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
                    ((MainThread<Object>) eventDispatcher).notifyMainReselectedLayer(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

/*
 * Registers one shared instance under the "LayerListSettings.LAYER_LIST" key when the class is
 * initialized, then fans each ResultListener callback out over the dispatcher's entries.
 * onItemAdded goes to WorkerThread, onItemRemoved to Synchrony and onItemChanged to MainThread.
 * Each call takes the entry as subject and wasFullDispatched as isItemOnList. All three methods
 * take the read lock first and do nothing when readLock() returns false.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "LayerListSettings.LAYER_LIST" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_LayerListSettings_LAYER_LIST implements ResultListener {
    static {
        // The static block runs once, on class initialization, so the map holds this entry only
        // after something has loaded the class.
        ImglyEventDispatcher.eventCalls.put("LayerListSettings.LAYER_LIST", new $EventCall_LayerListSettings_LAYER_LIST());
    }

    public interface MainThread<T> {
        public void invokeMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void onLayerListChanged(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerLayerList(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            // The cast below needs the dispatcher to implement WorkerThread; a ClassCastException
            // or a throwing callback still passes through finally, so the lock is released before
            // the exception propagates.
            try {
                while (true) {
                    // Post-increment reads index 0 first: with entries A and B, get(0) and get(1)
                    // return them, get(2) returns null, and the loop stops after two calls with i
                    // at 3.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerLayerList(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same walk as onItemAdded, but each entry goes to Synchrony.onLayerListChanged; an empty
     * dispatcher still locks and unlocks once.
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
                    ((Synchrony<Object>) eventDispatcher).onLayerListChanged(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Main-thread variant: each entry goes to MainThread.invokeMain with the same flag.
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
                    ((MainThread<Object>) eventDispatcher).invokeMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

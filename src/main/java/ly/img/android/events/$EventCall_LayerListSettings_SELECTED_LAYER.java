/*
 * Routes the "LayerListSettings.SELECTED_LAYER" call, whose shared instance a static initializer
 * stores in ImglyEventDispatcher.eventCalls. Each ResultListener method locks the dispatcher for
 * reading and reads entries from index 0 until get() returns null. onItemAdded hands each entry to
 * WorkerThread, onItemRemoved to Synchrony and onItemChanged to MainThread. wasFullDispatched
 * travels unchanged as isItemOnList, and a refused read lock makes the method a no-op.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "LayerListSettings.SELECTED_LAYER" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_LayerListSettings_SELECTED_LAYER implements ResultListener {
    static {
        // The put happens once per class initialization, using a single instance created here.
        ImglyEventDispatcher.eventCalls.put("LayerListSettings.SELECTED_LAYER", new $EventCall_LayerListSettings_SELECTED_LAYER());
    }

    public interface MainThread<T> {
        public void onSelectedLayerMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronySelectedLayer(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerSelectedLayer(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // Only a true result leads to iteration and the matching readUnlock() in finally.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // i is incremented at each read, so after two entries and the terminating null
                    // it holds 3.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerSelectedLayer(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Synchrony variant: entries receive notifySynchronySelectedLayer until the first null.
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
                    ((Synchrony<Object>) eventDispatcher).notifySynchronySelectedLayer(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * MainThread variant: entries receive onSelectedLayerMain in index order.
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
                    ((MainThread<Object>) eventDispatcher).onSelectedLayerMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

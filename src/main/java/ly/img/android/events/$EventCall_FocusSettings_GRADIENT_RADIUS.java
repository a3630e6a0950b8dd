/*
 * Sends the GRADIENT_RADIUS event to one nested interface per hook. onItemAdded calls
 * WorkerThread, onItemRemoved calls Synchrony.onFocusGradientRadiusChanged, and onItemChanged
 * calls MainThread.dispatchGradientRadius. Each hook takes the read lock and reads entries by
 * rising index. Until get() returns null, it casts the dispatcher to the interface and passes the
 * entry as subject with the incoming boolean. A single instance is registered under the event
 * name.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "FocusSettings.GRADIENT_RADIUS" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_FocusSettings_GRADIENT_RADIUS implements ResultListener {
    static {
        // Runs at class initialization, so the event name is mapped to this handler only after the
        // class is loaded.
        ImglyEventDispatcher.eventCalls.put("FocusSettings.GRADIENT_RADIUS", new $EventCall_FocusSettings_GRADIENT_RADIUS());
    }

    /**
     * The dispatcher itself must implement this, because onItemChanged casts it and passes each
     * entry as subject.
     */
    public interface MainThread<T> {
        public void dispatchGradientRadius(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void onFocusGradientRadiusChanged(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerGradientRadius(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    // A null at index 0 means the dispatcher holds no entries, and the loop exits
                    // without any call.
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerGradientRadius(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same as onItemAdded except that each entry is sent to onFocusGradientRadiusChanged.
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
                    ((Synchrony<Object>) eventDispatcher).onFocusGradientRadiusChanged(listener, wasFullDispatched);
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
                    ((MainThread<Object>) eventDispatcher).dispatchGradientRadius(listener, wasFullDispatched);
                }
            } finally {
                // In a finally so the read lock is dropped even if dispatchGradientRadius throws;
                // later entries are then skipped.
                eventDispatcher.readUnlock();
            }
        }
    }
}

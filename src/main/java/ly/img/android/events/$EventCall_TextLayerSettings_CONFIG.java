/*
 * Routes the "TextLayerSettings.CONFIG" event to one of three callback interfaces, depending on
 * which ResultListener method runs. onItemAdded reaches WorkerThread, onItemRemoved reaches
 * Synchrony and onItemChanged reaches MainThread. Under the dispatcher's read lock, each method
 * reads entries by increasing index and passes each one to the dispatcher cast to the chosen
 * interface. wasFullDispatched is passed as isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "TextLayerSettings.CONFIG" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_TextLayerSettings_CONFIG implements ResultListener {
    static {
        // Runs once on class initialization; the event name resolves through eventCalls only after
        // that.
        ImglyEventDispatcher.eventCalls.put("TextLayerSettings.CONFIG", new $EventCall_TextLayerSettings_CONFIG());
    }

    public interface MainThread<T> {
        public void notifyMainConfig(T subject, boolean isItemOnList);
    }

    /**
     * Callback for onItemRemoved; invoke gets each entry as subject along with the flag.
     */
    public interface Synchrony<T> {
        public void invoke(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerConfig(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // When the read lock is not granted, no entry is read and readUnlock is not called.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // i++ uses the old index for get(): two entries then null mean get(0), get(1)
                    // and get(2), with two callbacks.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerConfig(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same walk with Synchrony; the cast needs the dispatcher to implement it, or the first entry
     * throws ClassCastException.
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
                    ((Synchrony<Object>) eventDispatcher).invoke(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Same walk with MainThread.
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
                    ((MainThread<Object>) eventDispatcher).notifyMainConfig(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

/*
 * Routes the "SmartStickerConfig.WEATHER_PROVIDER_UPDATE" event to one of three callback
 * interfaces, based on which ResultListener method is called. onItemAdded reaches WorkerThread,
 * onItemRemoved reaches Synchrony and onItemChanged reaches MainThread. Each method holds the
 * dispatcher's read lock while it reads entries by rising index until get() returns null. It
 * forwards each entry, with wasFullDispatched as isItemOnList, to the dispatcher cast to that
 * interface.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "SmartStickerConfig.WEATHER_PROVIDER_UPDATE" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_SmartStickerConfig_WEATHER_PROVIDER_UPDATE implements ResultListener {
    static {
        // Runs on class initialization, so this handler is in eventCalls only after the class has
        // been loaded.
        ImglyEventDispatcher.eventCalls.put("SmartStickerConfig.WEATHER_PROVIDER_UPDATE", new $EventCall_SmartStickerConfig_WEATHER_PROVIDER_UPDATE());
    }

    public interface MainThread<T> {
        public void notifyMainWeatherProviderUpdate(T subject, boolean isItemOnList);
    }

    /**
     * Callback targeted by onItemRemoved; dispatchSynchronously receives each entry and the flag.
     */
    public interface Synchrony<T> {
        public void dispatchSynchronously(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerWeatherProviderUpdate(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // If readLock is refused, the method returns without reading entries or calling
        // readUnlock.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Post-increment fetches index i and then advances it: entries A, B and C
                    // followed by null produce three callbacks and four get() calls.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerWeatherProviderUpdate(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Runs the same walk for Synchrony; the dispatcher must implement it, or the cast throws
     * ClassCastException at the first entry.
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
                    ((Synchrony<Object>) eventDispatcher).dispatchSynchronously(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    /**
     * Runs the same walk for MainThread.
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
                    ((MainThread<Object>) eventDispatcher).notifyMainWeatherProviderUpdate(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

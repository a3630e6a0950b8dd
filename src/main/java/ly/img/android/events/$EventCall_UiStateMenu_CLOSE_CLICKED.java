/*
 * Forwards the "UiStateMenu.CLOSE_CLICKED" event from the dispatcher to three interfaces.
 * onItemAdded calls WorkerThread.notifyWorkerCloseClicked, onItemRemoved calls
 * Synchrony.notifySynchronyCloseClicked, and onItemChanged calls MainThread.onCloseClickedMain.
 * Each walk holds the read lock from the first get to the final unlock and stops at the first null
 * entry. The instance is registered under the event name in ImglyEventDispatcher.eventCalls.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "UiStateMenu.CLOSE_CLICKED" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_UiStateMenu_CLOSE_CLICKED implements ResultListener {
    static {
        // Registration happens once, during class initialization, and the stored instance carries
        // no fields.
        ImglyEventDispatcher.eventCalls.put("UiStateMenu.CLOSE_CLICKED", new $EventCall_UiStateMenu_CLOSE_CLICKED());
    }

    public interface MainThread<T> {
        public void onCloseClickedMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyCloseClicked(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerCloseClicked(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Index 0 is read first. A dispatcher with no entries returns null
                    // immediately, so no worker notification is made, but the lock is still
                    // released.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerCloseClicked(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemRemoved(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // When readLock() yields false, the method exits without dispatching and without a
        // matching readUnlock().
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyCloseClicked(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemChanged(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // The cast applies to the dispatcher, which must implement MainThread. If the cast or a
        // listener throws, the walk stops and the finally block unlocks.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).onCloseClickedMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

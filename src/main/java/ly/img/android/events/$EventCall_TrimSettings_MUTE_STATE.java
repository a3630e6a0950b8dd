/*
 * Sends the "TrimSettings.MUTE_STATE" event to listener callbacks by callback type. Added items
 * invoke WorkerThread.notifyWorkerMuteState, removed items invoke
 * Synchrony.$callEvent_TrimSettings_MUTE_STATE, and changed items invoke
 * MainThread.onMuteStateMain. Every path reads entries under the dispatcher's read lock until get
 * returns null. A static initializer registers the instance in ImglyEventDispatcher.eventCalls.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "TrimSettings.MUTE_STATE" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_TrimSettings_MUTE_STATE implements ResultListener {
    static {
        // Registration is a side effect of class initialization, so the entry exists only after
        // the class has been loaded and initialized.
        ImglyEventDispatcher.eventCalls.put("TrimSettings.MUTE_STATE", new $EventCall_TrimSettings_MUTE_STATE());
    }

    public interface MainThread<T> {
        public void onMuteStateMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void $callEvent_TrimSettings_MUTE_STATE(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerMuteState(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // Reads begin at index 0. An empty dispatcher returns null immediately, giving
                    // zero notifications, while a null after two entries gives exactly two.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerMuteState(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemRemoved(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // The whole removal walk is conditional on readLock(). A false result skips both the
        // notifications and the readUnlock() call.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).$callEvent_TrimSettings_MUTE_STATE(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemChanged(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // The cast targets the dispatcher, so it has to implement MainThread. A ClassCastException
        // would propagate after the lock is released in finally.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).onMuteStateMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

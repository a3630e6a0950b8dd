/*
 * Routes the canceled-layer event from an EventDispatcher to its entries. Loading the class places
 * one instance under "EditorShowState.CANCELED_LAYER_EVENT" in ImglyEventDispatcher.eventCalls.
 * Each ResultListener method locks for reading and walks the entries in index order. It casts the
 * dispatcher to WorkerThread when an item is added, to Synchrony when an item is removed and to
 * MainThread when an item is changed, and passes wasFullDispatched through as isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "EditorShowState.CANCELED_LAYER_EVENT" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_EditorShowState_CANCELED_LAYER_EVENT implements ResultListener {
    static {
        ImglyEventDispatcher.eventCalls.put("EditorShowState.CANCELED_LAYER_EVENT", new $EventCall_EditorShowState_CANCELED_LAYER_EVENT());
    }

    public interface MainThread<T> {
        public void notifyMainCanceledLayerEvent(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySyncCanceledLayerEvent(T subject, boolean isItemOnList);
    }

    /**
     * T is bound to Object at the call site, so entries of any type reach
     * notifyWorkerCanceledLayerEvent unchecked.
     */
    public interface WorkerThread<T> {
        public void notifyWorkerCanceledLayerEvent(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // The counter i is local to this call, so every dispatch starts again from
                    // entry 0.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerCanceledLayerEvent(listener, wasFullDispatched);
                }
            } finally {
                // Releasing the lock in finally means a ClassCastException from the cast, or any
                // exception thrown by a listener, does not leave the read lock held.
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
                    ((Synchrony<Object>) eventDispatcher).notifySyncCanceledLayerEvent(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemChanged(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // A false return from readLock() means no callback runs and readUnlock() is skipped.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).notifyMainCanceledLayerEvent(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

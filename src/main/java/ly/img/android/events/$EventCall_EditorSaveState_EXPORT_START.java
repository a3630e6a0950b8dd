/*
 * Delivers the export-start event to the entries held by an EventDispatcher. The static block
 * registers a single instance under "EditorSaveState.EXPORT_START" in
 * ImglyEventDispatcher.eventCalls. The three ResultListener methods pick the callback: added calls
 * WorkerThread, removed calls Synchrony and changed calls MainThread. Each casts the dispatcher to
 * the chosen interface and calls it once per entry, with wasFullDispatched passed on as
 * isItemOnList.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "EditorSaveState.EXPORT_START" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_EditorSaveState_EXPORT_START implements ResultListener {
    static {
        // The one stored instance serves every dispatch for this key. It has no fields, so
        // concurrent calls share no state through it.
        ImglyEventDispatcher.eventCalls.put("EditorSaveState.EXPORT_START", new $EventCall_EditorSaveState_EXPORT_START());
    }

    /**
     * The dispatcher implements this, not the entries, because onItemChanged casts the
     * EventDispatcher itself to this type.
     */
    public interface MainThread<T> {
        public void notifyMainExportStart(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySyncExportStart(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerExportStart(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    // A null entry ends the walk at once. If get(1) returned null while get(2)
                    // held a listener, only get(0) would be notified.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerExportStart(listener, wasFullDispatched);
                }
            } finally {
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
                    ((Synchrony<Object>) eventDispatcher).notifySyncExportStart(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }

    @Override
    public void onItemChanged(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // Only the MainThread callback is called here. This code does not switch threads, so the
        // call runs on whichever thread invokes onItemChanged.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).notifyMainExportStart(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

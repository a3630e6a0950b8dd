/*
 * Adds an instance under "UiStateMenu.LEAVE_AND_REVERT_TOOL" to ImglyEventDispatcher.eventCalls
 * and turns the three ResultListener callbacks into interface calls: onItemAdded calls
 * WorkerThread, onItemRemoved calls Synchrony and onItemChanged calls MainThread. In each case the
 * dispatcher passed in is cast to that interface, and its method is called with every entry
 * fetched by index as the subject. No state is held apart from the registered instance.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "UiStateMenu.LEAVE_AND_REVERT_TOOL" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL implements ResultListener {
    static {
        // Class initialization performs this registration once, so the key has no entry from this
        // class until the class is loaded.
        ImglyEventDispatcher.eventCalls.put("UiStateMenu.LEAVE_AND_REVERT_TOOL", new $EventCall_UiStateMenu_LEAVE_AND_REVERT_TOOL());
    }

    public interface MainThread<T> {
        public void onLeaveAndRevertToolMain(T subject, boolean isItemOnList);
    }

    /**
     * Target of onItemRemoved; the boolean argument is the callback's wasFullDispatched, passed
     * through unchanged.
     */
    public interface Synchrony<T> {
        public void notifySynchronyLeaveAndRevertTool(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerLeaveAndRevertTool(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // A false result from readLock() skips the whole pass, and the matching readUnlock() is
        // skipped along with it.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerLeaveAndRevertTool(listener, wasFullDispatched);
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
                    // Example: entries A, B, then null lead to two calls, for A and then B; get(2)
                    // stops the loop and i ends at 3. An entry at any index past the first null is
                    // never reached.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyLeaveAndRevertTool(listener, wasFullDispatched);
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
                    // An empty dispatcher breaks out here on the first fetch, so no cast is
                    // attempted; a cast that fails throws ClassCastException after the finally
                    // releases the lock.
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).onLeaveAndRevertToolMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

/*
 * Registers one instance under "UiStateMenu.ENTER_TOOL" in ImglyEventDispatcher.eventCalls and
 * maps each ResultListener callback onto a nested interface: onItemAdded goes to WorkerThread,
 * onItemRemoved to Synchrony and onItemChanged to MainThread. Every callback casts the dispatcher
 * object itself to the interface and calls its method once per fetched entry, passing that entry
 * as the subject. The registered instance is the only state here.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "UiStateMenu.ENTER_TOOL" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_UiStateMenu_ENTER_TOOL implements ResultListener {
    static {
        // Runs once, at class initialization, so this key gets its entry only after the class has
        // been loaded.
        ImglyEventDispatcher.eventCalls.put("UiStateMenu.ENTER_TOOL", new $EventCall_UiStateMenu_ENTER_TOOL());
    }

    /**
     * Target of onItemChanged; isItemOnList receives the wasFullDispatched flag as passed in.
     */
    public interface MainThread<T> {
        public void onEnterToolMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void notifySynchronyEnterTool(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerEnterTool(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // When readLock() returns false, nothing is dispatched and readUnlock() is not called,
        // because the try block is never entered.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerEnterTool(listener, wasFullDispatched);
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
                    // Example: entries A, B, then null produce Synchrony calls for A and then B,
                    // get(2) ends the loop, and i finishes at 3.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).notifySynchronyEnterTool(listener, wasFullDispatched);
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
                    // With no entries the loop ends here at once, so the cast never runs; a
                    // failing cast throws ClassCastException, and the finally block still unlocks.
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).onEnterToolMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

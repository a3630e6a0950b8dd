/*
 * Registers an instance under "UiStateMenu.TOOL_STACK_CHANGED" in ImglyEventDispatcher.eventCalls
 * and maps the three ResultListener callbacks onto the nested interfaces: onItemAdded onto
 * WorkerThread, onItemRemoved onto Synchrony and onItemChanged onto MainThread. Every callback
 * casts its dispatcher argument to the interface and calls it once per entry, with the entry as
 * the subject. No further state is kept beyond the registered instance.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Dispatches the "UiStateMenu.TOOL_STACK_CHANGED" event to worker, synchrony and main thread listeners.
 */
public class $EventCall_UiStateMenu_TOOL_STACK_CHANGED implements ResultListener {
    static {
        // Class initialization runs this once, so the key has no entry from this class before the
        // class is loaded.
        ImglyEventDispatcher.eventCalls.put("UiStateMenu.TOOL_STACK_CHANGED", new $EventCall_UiStateMenu_TOOL_STACK_CHANGED());
    }

    /**
     * Target of onItemChanged; its boolean parameter takes the wasFullDispatched value as passed
     * in.
     */
    public interface MainThread<T> {
        public void onToolStackChangedMain(T subject, boolean isItemOnList);
    }

    public interface Synchrony<T> {
        public void onToolStackChangedSynchrony(T subject, boolean isItemOnList);
    }

    public interface WorkerThread<T> {
        public void notifyWorkerToolStackChanged(T subject, boolean isItemOnList);
    }

    // Each dispatch walks the entries until get() returns null; the read lock is released on every exit path.
    @Override
    public void onItemAdded(EventDispatcher eventDispatcher, boolean wasFullDispatched) {
        // When readLock() fails, no listener is visited, and since the try block is never entered,
        // readUnlock() is not called either.
        if(eventDispatcher.readLock()) {
            int i = 0;
            try {
                while (true) {
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((WorkerThread<Object>) eventDispatcher).notifyWorkerToolStackChanged(listener, wasFullDispatched);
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
                    // Example: entries A, B, then null give onToolStackChangedSynchrony calls for
                    // A and then B, get(2) ends the walk, and i finishes at 3.
                    Object listener = eventDispatcher.get(i++);
                    if (listener == null) {
                        break;
                    }
                    ((Synchrony<Object>) eventDispatcher).onToolStackChangedSynchrony(listener, wasFullDispatched);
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
                    // The first fetch ends the loop when there are no entries, so no cast happens;
                    // a failed cast throws ClassCastException after finally has unlocked.
                    if (listener == null) {
                        break;
                    }
                    ((MainThread<Object>) eventDispatcher).onToolStackChangedMain(listener, wasFullDispatched);
                }
            } finally {
                eventDispatcher.readUnlock();
            }
        }
    }
}

package ly.img.android.editor.result;

import java.util.HashSet;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Gives access to items and to the event names grouped by the thread they run on.
 */
public interface EventDispatcher {
    /**
     * @param readonlyItem a readonly item
     */
    void add(Object readonlyItem);

    /**
     * @param index the item index
     * @return the item or null
     */
    Object get(int index);

    /**
     * @return the events that should be called in the main thread
     */
    String[] getMainThreadEventNames();

    /**
     * @return the events that should be called in the synchron mode
     */
    String[] getSynchronyEventNames();

    /**
     * @return the worker thread events
     */
    String[] getWorkerThreadEventNames();

    /**
     * @return true only if locking was success
     */
    boolean readLock();

    /**
     * unlocks this read lock
     */
    void readUnlock();

    /**
     * @param readonlyItem a readonly item
     * @return true only if it was removed
     */
    boolean remove(Object readonlyItem);

    /**
     * Set the Event-Names and the StateHandler
     *
     * @param stateHandler The {@link StateHandler} to use
     * @param events       the events
     */
    void setHandler(StateHandler stateHandler, HashSet<String> events);
}

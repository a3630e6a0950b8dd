package ly.img.android.editor.result;

/**
 * This interface gets notified if a item gets added (call {@link #onItemAdded(EventDispatcher, boolean)}),
 * changed (call {@link #onItemChanged(EventDispatcher, boolean)})
 * or removed (call {@link #onItemRemoved(EventDispatcher, boolean)})
 */
public interface ResultListener {
    /**
     * @param dispatcher the event dispatcher
     * @param isLast     is true if it is the last event
     */
    void onItemAdded(EventDispatcher dispatcher, boolean isLast);

    /**
     * @param dispatcher the event dispatcher
     * @param isLast     is true if it is the last event
     */
    void onItemChanged(EventDispatcher dispatcher, boolean isLast);

    /**
     * @param dispatcher the event dispatcher
     * @param isLast     is true if it is the last event
     */
    void onItemRemoved(EventDispatcher dispatcher, boolean isLast);
}

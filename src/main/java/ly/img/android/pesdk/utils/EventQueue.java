/*
 * A synchronized event list. Each method locks the queue, so adds from one thread and indexed
 * reads from another never interleave.
 */
package ly.img.android.pesdk.utils;

import java.util.ArrayList;

/**
 * Thread safe list of queued events, read by index until {@link #get(int)} returns null.
 */
public class EventQueue<T> {

    private final ArrayList<T> events = new ArrayList<T>();

    public synchronized void add(T event) {
        events.add(event);
    }

    public synchronized boolean isNotEmpty() {
        return !events.isEmpty();
    }

    /**
     * @param index the position in the queue
     * @return the event at this position, or null past the end
     */
    public synchronized T get(int index) {
        // The size is checked on each call, so events added mid-walk are still reached; a queued
        // null also reads as the end.
        return index < events.size() ? events.get(index) : null;
    }

    public synchronized void clear() {
        events.clear();
    }
}

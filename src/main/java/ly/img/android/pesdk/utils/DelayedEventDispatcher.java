/*
 * Debounces one fixed event. Each dispatchDelayed call removes the pending run of the shared
 * runnable from the main thread handler and posts it again, so only the last call in a burst
 * reaches the listener.
 */
package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands its event to the listener on the main thread once no new dispatch was asked for during the
 * delay: each dispatch call starts the delay again.
 */
public class DelayedEventDispatcher<T> {

    private final T event;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DelayedEventListener<T> listener;

    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            // The listener is read at run time, so it may be set or cleared after dispatching;
            // with none set, the event is dropped.
            DelayedEventListener<T> listener = DelayedEventDispatcher.this.listener;
            if (listener != null) {
                listener.onDelayedEvent(event);
            }
        }
    };

    /**
     * @param event the event handed to the listener
     */
    public DelayedEventDispatcher(T event) {
        this.event = event;
    }

    public void setListener(DelayedEventListener<T> listener) {
        this.listener = listener;
    }

    /**
     * @param delayInMilliseconds the time without a new dispatch call after which the listener is called
     */
    public void dispatchDelayed(int delayInMilliseconds) {
        // For example, calls at 0 ms and 80 ms, both with 100 ms, give one delivery at 180 ms.
        handler.removeCallbacks(dispatchRunnable);
        handler.postDelayed(dispatchRunnable, delayInMilliseconds);
    }

    /**
     * Same as {@link #dispatchDelayed(int)}.
     */
    public void postDelayed(int delayInMilliseconds) {
        dispatchDelayed(delayInMilliseconds);
    }

    public interface DelayedEventListener<T> {
        void onDelayedEvent(T event);
    }
}

/*
 * Coalesces delayed main thread calls per object. post puts the object in an identity set and
 * schedules one call, and any later post for the same instance is ignored while that call waits.
 * The call takes the object out of the set before running the action, so the next post starts a
 * new wait. The single action field is read only when the call runs, so setting it after posting
 * still takes effect.
 */
package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Calls its action with an object on the main thread after a delay. While a call for an object
 * waits, further requests for the same object are dropped, so a burst of requests ends in one call.
 */
public class ActionQueue<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Compared by identity, so two equal but distinct objects each get their own call.
     */
    private final Set<T> waiting = Collections.newSetFromMap(new IdentityHashMap<T, Boolean>());
    private Action<T> action;

    public void setAction(Action<T> action) {
        this.action = action;
    }

    /**
     * Same as {@link #setAction(Action)}.
     */
    public void addAction(Action<T> action) {
        setAction(action);
    }

    /**
     * @param delayInMilliseconds the time until the action is called
     * @param object              the object to call the action with
     */
    public void post(int delayInMilliseconds, final T object) {
        synchronized (waiting) {
            // The delay of the first request counts. Posts at 0 ms and 50 ms, both with 100 ms,
            // give one call at 100 ms, not at 150 ms.
            if (!waiting.add(object)) {
                return;
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removed before the call, so a request made by the action itself is served again.
                synchronized (waiting) {
                    waiting.remove(object);
                }
                action.run(object);
            }
        }, delayInMilliseconds);
    }

    /**
     * Same as {@link #post(int, Object)}.
     */
    public void enqueue(int delayInMilliseconds, T object) {
        post(delayInMilliseconds, object);
    }

    /**
     * Same as {@link #post(int, Object)}.
     */
    public void runDelayed(int delayInMilliseconds, T object) {
        post(delayInMilliseconds, object);
    }

    /**
     * Same as {@link #post(int, Object)}.
     */
    public void runAction(int delayInMilliseconds, T object) {
        post(delayInMilliseconds, object);
    }

    public interface Action<T> {
        void run(T object);
    }
}

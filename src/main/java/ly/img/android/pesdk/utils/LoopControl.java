package ly.img.android.pesdk.utils;

/**
 * This class provides pause and resume functionality by using wait() and notifyAll() on the lock
 */
public class LoopControl {
    /**
     * Volatile so the loop thread sees pause and run flags set by other threads without entering
     * the lock.
     */
    public volatile boolean paused;
    public volatile boolean running = true;
    public final Object lock = new Object();

    public void resume() {
        synchronized (lock) {
            paused = false;
            // Wakes every thread waiting on lock after a pause.
            lock.notifyAll();
        }

    }

    public void pause() {
        // Pausing is ignored once the loop has been asked to stop, so a late pause cannot block
        // shutdown.
        if (running) {
            synchronized (lock) {
                paused = true;
            }

        }
    }
}

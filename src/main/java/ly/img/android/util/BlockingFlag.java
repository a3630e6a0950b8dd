/*
 * Guards one boolean with the object's monitor: setFlag(true) wakes all waiters, and await loops
 * on wait() until it sees true.
 */
package ly.img.android.util;

/**
 * A boolean flag that threads can wait on: {@link #await()} blocks while the flag is false.
 */
public final class BlockingFlag {
    private boolean flag;

    public BlockingFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Sets the flag; setting it to true releases every thread that waits in {@link #await()}.
     */
    public synchronized void setFlag(boolean flag) {
        this.flag = flag;
        // Clearing the flag wakes nobody, since no waiter could go on.
        if (flag) {
            notifyAll();
        }
    }

    /**
     * Blocks until the flag is true, and returns at once if it is already true. An interrupt ends
     * the wait early and keeps the thread's interrupt status set.
     */
    public synchronized void await() {
        // The loop checks again after every wake-up, so a spurious one, or a flag cleared before
        // the waiter ran, sends it back to waiting.
        while (!flag) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // Returning here can leave the flag false, so the caller can't assume it was set.
                return;
            }
        }
    }
}

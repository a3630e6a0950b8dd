/*
 * Collects Runnables from any thread in a lock-free queue and runs them on the owning thread,
 * waking any waiter whenever a task arrives.
 */
package ly.img.android.opengl.canvas;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Tasks handed from any thread to the thread that owns the queue; that thread runs them with
 * {@link #runTasks()}. A thread that waits for work waits on the queue itself, which is notified
 * on every {@link #enqueue(Runnable)}.
 */
public class TaskQueue {
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public void enqueue(Runnable task) {
        tasks.add(task);
        // notifyAll must be called while holding this monitor, which is the one a waiting thread
        // waits on.
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * @return true while tasks wait to be run.
     */
    public boolean isRunnable() {
        return !tasks.isEmpty();
    }

    /**
     * Runs the waiting tasks in the order they came, including those added while it runs.
     */
    public void runTasks() {
        Runnable task;
        // A task that throws ends the loop; the tasks behind it stay queued for the next call.
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}

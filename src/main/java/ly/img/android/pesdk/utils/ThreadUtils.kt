/*
 * Provides the app's threads: the main thread through a Handler, one looping worker thread and a
 * cached thread pool, each reached through a TaskQueue or a post method. ThreadRunnable tasks
 * rename their thread while they run. SequentialTask folds repeated worker requests into one
 * queued run, and NamedThread folds requests into at most one more run on a new thread. Job hands
 * a value across threads with a latch. The GL render thread is started by its first holder and
 * quit by its last, with the count guarded by the companion's lock.
 */
package ly.img.android.pesdk.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import ly.img.android.opengl.thread.RenderThread

/**
 * Runs work on the main thread, on the one worker thread, on the thread pool, or on threads of its own.
 */
class ThreadUtils {

    /**
     * Work for the main thread.
     */
    abstract class MainThreadRunnable : Runnable {
        /**
         * Queues this runnable on the main thread, also when called there, so it never runs inside the caller.
         */
        fun post() {
            mainHandler.post(this)
        }

        /** Same as [post]. */
        fun schedule() = post()

        /** Same as [post]. */
        fun runOnMainThread() = post()
    }

    /**
     * Runs the tasks given to it on its threads.
     */
    class TaskQueue internal constructor(private val executor: Executor) {
        fun addTask(task: ThreadRunnable) {
            // Wrapping in runNamed rather than run gives the thread the task's name and lets
            // SequentialTask clear its flag.
            executor.execute { task.runNamed() }
        }
    }

    /**
     * A task for the worker thread or the thread pool. Its thread carries the task's name while it runs.
     */
    abstract class ThreadRunnable(private val name: String) : Runnable {
        /** Runs this task on the thread pool. */
        fun execute() = threadPool.addTask(this)

        /** Same as [execute]. */
        fun start() = execute()

        internal open fun runNamed() {
            val thread = Thread.currentThread()
            val threadName = thread.name
            // Restored in finally, so neither a task that throws nor a reused pool thread keeps
            // the task's name.
            thread.name = name
            try {
                run()
            } finally {
                thread.name = threadName
            }
        }
    }

    /**
     * These subclasses add nothing; each runs on the thread pool through execute.
     */
    abstract class TaskRunnable(name: String) : ThreadRunnable(name)
    abstract class WorkerThreadRunnable(name: String) : ThreadRunnable(name)
    abstract class Task(name: String) : ThreadRunnable(name)
    abstract class WorkerTask(name: String) : ThreadRunnable(name)
    abstract class NamedTask(name: String) : ThreadRunnable(name)
    abstract class ThreadedTask(name: String) : ThreadRunnable(name)

    /**
     * A task that runs on the worker thread, one run after the other. Queuing it again while it still
     * waits there adds nothing.
     */
    abstract class SequentialTask(name: String) : ThreadRunnable(name) {
        private val queued = AtomicBoolean(false)

        fun enqueue() {
            // Only the call that flips false to true queues the task, so three calls before the
            // worker reaches it give one run.
            if (queued.compareAndSet(false, true)) workerQueue.addTask(this)
        }

        /** Runs the task at once on the calling thread. */
        fun runNow() = run()

        override fun runNamed() {
            // Cleared before the run, so a request made during the run is served by one more run.
            queued.set(false)
            super.runNamed()
        }
    }

    abstract class QueuedTask(name: String) : SequentialTask(name)
    abstract class NamedQueuedTask(name: String) : QueuedTask(name)

    /**
     * Work that runs on a thread of its own with the given name. A request while it runs makes it run
     * once more afterwards, so the state at the last request is always worked on.
     */
    abstract class NamedThread(private val threadName: String) : Runnable {
        constructor(name: String, threadName: String) : this(threadName)

        /** The requests since the last run started. */
        private val requests = AtomicInteger(0)

        override fun run() = doYourWorkBackground(this)

        /** The work, for a subclass that does not override [run]. */
        protected open fun doYourWorkBackground(thread: NamedThread) {}

        /** Starts the work in the background, or, while it runs, makes it run once more. */
        fun invalidate() {
            // Only the call that raises the count from 0 starts a thread; later calls only count,
            // and the running loop picks them up.
            if (requests.getAndIncrement() == 0) {
                Thread({
                    do {
                        // Remembers how many requests this run covers. A request during the first
                        // run raises the count from 1 to 2, so compareAndSet(1, 0) fails and one
                        // more run follows. Then the count is set to 0, the thread ends, and the
                        // next call starts a new one.
                        val served = requests.get()
                        run()
                    } while (!requests.compareAndSet(served, 0))
                }, threadName).start()
            }
        }

        /** Same as [invalidate]. */
        fun execute() = invalidate()

        /** Same as [invalidate]. */
        fun runAsync() = invalidate()

        /** Same as [invalidate]. */
        fun enqueue() = invalidate()

        /** Same as [invalidate]. */
        operator fun invoke() = invalidate()

        /** Same as [invalidate]. */
        fun requestStart() = invalidate()

        /** Same as [invalidate]. */
        fun restart() = invalidate()
    }

    /**
     * A result that one thread hands to others: after [start], reading [result] waits until it is set.
     */
    open class Job<T> {
        /**
         * Volatile so a reader on another thread sees the latch made by start; the first latch has
         * count 0, so a read before any start returns at once.
         */
        @Volatile
        private var latch = CountDownLatch(0)
        @Volatile
        private var content: T? = null

        fun start() {
            // A reader that asks before start is called gets the old value at once, so start must
            // come first.
            latch = CountDownLatch(1)
        }

        var result: T?
            get() {
                latch.await()
                return content
            }
            set(value) {
                // The value is written before countDown, so a reader woken by the latch sees it.
                content = value
                latch.countDown()
            }
    }

    /**
     * A [Job] for any value: [lock] starts it, [unlock] sets the value and [waitForValue] waits for it.
     */
    class ValueLock : Job<Any?>() {
        fun lock() = start()

        fun unlock(value: Any?) {
            result = value
        }

        fun waitForValue(): Any? = result
    }

    companion object {
        /**
         * Lazy, so the Handler is made on first use rather than when the class loads.
         */
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
        /** The worker thread loops like the main thread, so that its tasks can show toasts. */
        private val workerQueue = TaskQueue(HandlerThread("worker").run {
            start()
            // Each task becomes a post to the worker's looper, so tasks run one at a time in the
            // order given.
            Handler(looper).let { handler -> Executor { handler.post(it) } }
        })
        /**
         * Threads are made as needed and reused when idle, so pool tasks run side by side with no
         * fixed limit.
         */
        private val threadPool = TaskQueue(Executors.newCachedThreadPool())

        /** @return the worker thread, which runs its tasks one after the other */
        @JvmStatic
        fun getWorker(): TaskQueue = workerQueue

        /** Same as [getWorker]. */
        @JvmStatic
        fun getWorkerThread(): TaskQueue = workerQueue

        /** @return the thread pool, which runs its tasks side by side */
        @JvmStatic
        fun getThreadPool(): TaskQueue = threadPool

        /** Queues the runnable on the main thread. */
        @JvmStatic
        fun runOnMainThread(runnable: MainThreadRunnable) = runnable.post()

        /** Queues the block on the main thread. */
        @JvmStatic
        fun runOnMainThread(block: () -> Unit) {
            mainHandler.post { block() }
        }

        /** Same as [runOnMainThread]. */
        @JvmStatic
        fun postToMainThread(runnable: MainThreadRunnable) = runnable.post()

        /** Runs the block on the main thread and waits for its result. */
        @JvmStatic
        fun <T> runOnMainThreadSync(block: () -> T): T {
            // On the main thread the block runs at once, since posting and waiting there would
            // block the thread that must run it.
            if (isMainThread()) return block()
            val task = FutureTask<T> { block() }
            mainHandler.post(task)
            // get waits for the result; an exception from the block arrives wrapped in
            // ExecutionException.
            return task.get()
        }

        /**
         * The thread and the hold count are read and changed only in the synchronized companion
         * methods.
         */
        private var renderThread: RenderThread? = null
        private var glRenderHolds = 0

        /** @return the GL render thread, or null while nobody holds it */
        @JvmStatic
        @Synchronized
        fun getRenderThread(): RenderThread? = renderThread

        /** Holds the GL render thread; the first hold starts it. */
        @JvmStatic
        @Synchronized
        fun acquireGlRender() {
            // Post increment: only the hold that raises the count from 0 starts a thread; 1 to 2
            // starts nothing.
            if (glRenderHolds++ == 0) {
                renderThread = RenderThread().also { it.start() }
            }
        }

        /** Gives a hold back; the last one ends the GL render thread. */
        @JvmStatic
        @Synchronized
        fun releaseGlRender() {
            // Only the release that brings the count to 0 quits the thread, and getRenderThread
            // then gives null.
            if (--glRenderHolds == 0) {
                renderThread?.quit()
                renderThread = null
            }
        }

        /** Same as [releaseGlRender], but does nothing while there is no hold. */
        @JvmStatic
        @Synchronized
        fun saveReleaseGlRender() {
            if (glRenderHolds > 0) releaseGlRender()
        }

        /**
         * Compares loopers, so a thread without a looper counts as not the main thread.
         */
        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

        /** Same as [isMainThread]. */
        @JvmStatic
        fun thisIsUiThread(): Boolean = isMainThread()

        /**
         * @return true when the code runs on a plain Java VM, as in a local test, rather than on
         * Android's runtime
         */
        @JvmStatic
        fun isInNativeTestMode(): Boolean = System.getProperty("java.vm.name")?.contains("Dalvik") != true
    }
}

package ly.img.android.pesdk.utils

/**
 * This class provides a loop-able Thread
 * <p>
 * If you want to run some code on the loop thread or check if at any point in the loop thread is requested to end, feel free to use:
 * runOnLoop{block} or isStopRequested()
 */
open class LoopThread(name: String, loopBlock: ((loop: LoopControl) -> Unit)? = null) : Thread(name) {
    @JvmField
    var uncaughtHandler: Thread.UncaughtExceptionHandler? = null

    @Volatile
    private var running = false

    // Without a given block the loop runs onLoopStart
    private val loopBlock: (loop: LoopControl) -> Unit = loopBlock ?: { loop -> onLoopStart(loop) }

    @JvmField
    protected val loop: LoopControl = LoopControl()

    open fun onLoopStart(loop: LoopControl) {
        // Nothing to do in default case
    }

    private var block: () -> Unit = NoOpBlock.instance

    /**
     * This will call the block, that is defined in this method, inside the loop thread.
     *
     * @param block Block that runs inline in the loop
     */
    open fun runOnLoop(block: () -> Unit) {
        // Setting running to false ends the loop block, after which run() invokes this block once
        // on the thread.
        this.block = block
        loop.running = false
        resumeLoop()
    }

    /**
     * End the Thread loop
     */
    open fun stopLoop() {
        loop.running = false
        resumeLoop()
    }

    /**
     * If the loop is not stopped
     */
    open fun isStopRequested() = !loop.running

    /**
     * If the Thread is still running
     */
    open fun isActive() = state !== Thread.State.TERMINATED && running

    /**
     * If the loop is active
     */
    open fun isLoopRunning() = state !== Thread.State.TERMINATED && loop.running

    /**
     * Resume loop wen paused
     */
    open fun resumeLoop() {
        loop.resume()
    }

    /**
     * Signal the LoopControl that the loop should pause
     */
    open fun pauseLoop() {
        loop.pause()
    }

    /**
     * End the Thread and at the same time waits for the death of the Thread;
     * @param force If the loop should be requested to stop before waiting
     */
    open fun terminateSync(force: Boolean = true) {
        // Waiting for its own end from the loop thread would never finish, so that case only
        // requests the stop.
        if (currentThread() != this) {
            if (force) loop.running = false
            do {
                // Resuming on each pass wakes a loop that paused again after the stop request.
                resumeLoop()
                if (!isActive()) {
                    break
                }
                // Polls every millisecond until run() has cleared running or the thread has ended.
                sleep(1)
            } while (true)
        } else {
            stopLoop()
        }
    }

    final override fun run() {
        super.run()
        running = true
        // Clears both flags on a crash so isActive turns false and terminateSync stops waiting.
        val userHandler = uncaughtHandler
        currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { th, ex ->
            running = false
            loop.running = false
            userHandler?.uncaughtException(th, ex)
        }

        loopBlock.invoke(loop)
        // Runs only after loopBlock returns, which is how runOnLoop gets its block executed on
        // this thread.
        block.invoke()
        running = false
    }

    /**
     * The handler is kept in uncaughtHandler and called from the one installed in run().
     */
    override fun getUncaughtExceptionHandler(): Thread.UncaughtExceptionHandler? {
        return uncaughtHandler
    }

    override fun setUncaughtExceptionHandler(uncaughtHandler: Thread.UncaughtExceptionHandler?) {
        this.uncaughtHandler = uncaughtHandler
    }
}

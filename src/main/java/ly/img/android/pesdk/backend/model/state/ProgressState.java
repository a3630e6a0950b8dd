package ly.img.android.pesdk.backend.model.state;

import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.utils.ProgressCalculator;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Export and Loading progress.
 */
public class ProgressState extends ImglyState {
    private AtomicBoolean exporting = new AtomicBoolean(false);
    private AtomicBoolean loading = new AtomicBoolean(false);

    private ProgressCalculator progressCalculator = new ProgressCalculator();
    private ProgressListener progressListener = null;
    /**
     * The runnable reads the listener once into a local, so a listener cleared between the null
     * check and the call is not invoked.
     */
    private ThreadUtils.MainThreadRunnable progressRunnable = new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
            ProgressListener p = progressListener;
            if (p != null) {
                p.onProgress(getProgress());
            }
        };
    };

    public ProgressState() {
        // This AtomicBoolean is created and discarded, so it has no effect on either flag.
        new AtomicBoolean(false);
    }

    /**
     * Get the current progress of the active export or loading task.
     *
     * @return the current progress
     */
    public float getProgress() {
        return progressCalculator.getProgress();
    }

    /**
     * Update progress of the active export or loading task.
     *
     * @param identifier the task identifier
     * @param done       the count of finished task elements
     * @param total      the count of total task elements
     */
    public void updateProgress(int identifier, int done, int total) {
        updateProgress(identifier, (long) done, (long) total);
    }

    /**
     * Update progress of the active export or loading task.
     *
     * @param identifier the task identifier
     * @param done       the count of finished task elements
     * @param total      the count of total task elements
     */
    public void updateProgress(int identifier, long done, long total) {
        // The calculator is updated before the event is dispatched, so handlers and the listener
        // read the new value.
        progressCalculator.updateProgress(identifier, done, total);
        dispatchEvent("ProgressState.EXPORT_PROGRESS");
        // No main-thread post is made while no listener is set, but a listener removed before the
        // post runs is still covered by the null check inside the runnable.
        if (progressListener != null) {
            ThreadUtils.runOnMainThread(progressRunnable);
        }
    }

    /**
     * Sets progress listener. The listener is called on the main thread.
     *
     * @param progressListener the progress listener
     */
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Check whether an export is active.
     *
     * @return true if an export is active
     */
    public boolean isExporting() {
        return exporting.get();
    }

    /**
     * Check whether loading is active.
     *
     * @return true if loading is active
     */
    public boolean isLoading() {
        return loading.get();
    }

    /**
     * Mark an export as finished.
     */
    public synchronized void finishExport() {
        // compareAndSet makes repeated finish calls a no-op, so the event fires and the calculator
        // resets only once per started export.
        if (exporting.compareAndSet(true, false)) {
            dispatchEvent("ProgressState.EXPORT_FINISH");
            progressCalculator.reset();
        }
    }

    /**
     * Mark an export as started.
     */
    public void startExport() {
        // A start while already exporting dispatches nothing.
        if (exporting.compareAndSet(false, true)) {
            dispatchEvent("ProgressState.EXPORT_START");
        }
    }

    /**
     * Mark loading as finished.
     */
    public void finishLoading() {
        if (loading.compareAndSet(true, false)) {
            dispatchEvent("ProgressState.LOADING_FINISH");
            // Loading and export share one calculator, so finishing either one clears progress for
            // both.
            progressCalculator.reset();
        }
    }

    /**
     * Mark loading as started.
     */
    public void startLoading() {
        if (loading.compareAndSet(false, true)) {
            dispatchEvent("ProgressState.LOADING_START");
        }
    }

    /**
     * Listener for progress updates.
     */
    public interface ProgressListener {
        /**
         * On progress when a value is changed.
         *
         * @param value the current progress
         */
        void onProgress(float value);
    }
}

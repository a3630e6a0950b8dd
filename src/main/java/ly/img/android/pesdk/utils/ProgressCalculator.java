/*
 * Keeps the latest fraction done for each task identifier and averages them, so each task counts
 * equally whatever its size; all access is synchronized on the calculator.
 */
package ly.img.android.pesdk.utils;

import java.util.HashMap;

/**
 * Joins the progress of several tasks, each reported under its own identifier, into one value.
 */
public class ProgressCalculator {

    private final HashMap<Integer, Float> taskProgress = new HashMap<Integer, Float>();

    /**
     * @param identifier the task identifier
     * @param total      the count of all elements of the task
     * @param done       the count of finished elements of the task
     */
    public synchronized void updateProgress(int identifier, long total, long done) {
        // A later report for the same identifier replaces the earlier one; 3 of 4 stores 0.75, and
        // a total of 0 or less stores 0.
        taskProgress.put(identifier, total > 0 ? done / (float) total : 0f);
    }

    /**
     * @return the mean progress of the reported tasks, 0 for none and 1 for all done
     */
    public synchronized float getProgress() {
        if (taskProgress.isEmpty()) {
            return 0f;
        }
        float sum = 0f;
        for (float progress : taskProgress.values()) {
            sum += progress;
        }
        // Tasks at 0.5 and 1.0 give 0.75.
        return sum / taskProgress.size();
    }

    public synchronized void reset() {
        taskProgress.clear();
    }
}

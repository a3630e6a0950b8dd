/*
 * Times a labelled span: start stores the label and a nanoTime stamp and returns the timer for
 * chaining, and log then reports the elapsed milliseconds.
 */
package ly.img.android.pesdk.utils;

import android.util.Log;

public class ExecutionTimer {
    private long startTime = 0L;
    private String label = "";

    public ExecutionTimer() {
    }

    public ExecutionTimer start(String label) {
        this.label = label;
        this.startTime = System.nanoTime();
        return this;
    }

    public void log() {
        long delta = System.nanoTime() - this.startTime;
        Log.i("TimeIt", this.label + " take " + (float)delta / 1000000.0F + "ms");
    }
}

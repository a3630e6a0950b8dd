/*
 * Adapts a Kotlin no-argument function to Runnable, so each run calls it once and drops its
 * result.
 */
package ly.img.android.pesdk.utils;

import kotlin.jvm.functions.Function0;

/**
 * Runnable that invokes the given function.
 */
final class InvokeRunnable implements Runnable {

    InvokeRunnable(Function0<?> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }

    private final Function0<?> action;
}

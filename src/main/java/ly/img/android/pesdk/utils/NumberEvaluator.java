/*
 * Linearly interpolates two numbers as doubles for animators: fraction 0.25 from 10 to 30 gives
 * 15.0. A null end keeps the start, a null start jumps to the end, and both null give 0.
 */
package ly.img.android.pesdk.utils;

import android.animation.TypeEvaluator;

public final class NumberEvaluator implements TypeEvaluator<Number> {
    @Override
    public Double evaluate(float fraction, Number startValue, Number endValue) {
        if (startValue != null) {
            if (endValue != null) {
                double start = startValue.doubleValue();
                double diff = endValue.doubleValue() - startValue.doubleValue();
                double progress = (double)fraction;
                return start + diff * progress;
            } else {
                return startValue.doubleValue();
            }
        } else {
            return endValue != null ? endValue.doubleValue() : 0.0D;
        }
    }
}

/*
 * Interpolates a curve through interleaved 16-bit samples, where frame i is read at offset + i *
 * stride. The constructor picks storage for one tangent per frame and fills it through
 * computeTangents; interpolate then evaluates a cubic Hermite segment between the two frames
 * around a position.
 */
package ly.img.android.waveform;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implementation of Fritsch–Carlson monotone cubic interpolation over pixel samples.
 * <p>
 * Values interpolated between two known samples do not overshoot those samples.
 */

public final class MonotoneSpline {
    private short[] samples;
    private int stride;
    private int offset;
    /**
     * Tangent of the curve at each frame.
     */
    private float[] tangents;
    private float[] buffer;
    private final int frameCount;

    public MonotoneSpline(short[] samples, int offset, int stride, float[] monotonicBuffer) {
        this.samples = samples;
        this.offset = offset;
        this.stride = stride;
        this.buffer = monotonicBuffer;

        frameCount = this.samples.length / this.stride;

        // The caller's buffer is used as tangent storage only when its length matches the frame
        // count, and its contents are then overwritten.
        float[] tracer = buffer.length == frameCount ? buffer : null;
        // if buffer length not the frame count so calculate an new buffer.
        if (tracer == null) {
            tracer = new float[frameCount];
        }

        tangents = tracer;

        // calculate rest of spline
        computeTangents();
    }

    private final float delta(int index) {
        return samples[offset + (index + 1) * stride] - samples[offset + index * stride];
    }

    public final short interpolate(float pos) {
        // With fewer than two frames there is no segment: the first array element is returned, or
        // 0 for an empty array.
        if (frameCount < 2) {
            Short aShort = ArraysKt.getOrNull(samples, 0);

            if (aShort != null) {
                return aShort;
            } else {
                return 0;
            }
        }
        int leftPixel = (int) pos;

        if (pos <= 0) {
            return samples[offset];
        } else if (pos >= frameCount - 1) {
            return samples[offset + (frameCount - 1)  * stride];
        } else if (pos == leftPixel) {
            return samples[offset + leftPixel * stride];
        } else {
            int rightIndex = leftPixel + 1;

            float t = pos - leftPixel;
            float tt = t * t;
            // Hermite basis on a unit interval, so tangents need no scaling. At t 0.5 the weights
            // are 0.5, 0.125, 0.5 and -0.125; values 100 and 200 with tangents of 100 give 150.
            float h00 = (1 + 2 * t) * (1 - t) * (1 - t);
            float h10 = t * (1 - t) * (1 - t);
            float h01 = tt * (3 - 2 * t);
            float h11 = tt * (t - 1);

            return (short) Math.rint(
                    h00 * samples[offset + leftPixel * stride]
                            + h10 * tangents[leftPixel]
                            + h01 * samples[offset + rightIndex * stride]
                            + h11 * tangents[rightIndex]
            );
        }
    }

    public final void computeTangents() {
        if (frameCount < 2) {
            return;
        }

        int length = frameCount - 1;

        // [0, 1, ... n-1, n-1] <- [0, 1, ... n-1]
        tangents[0] = delta(0);
        for (int i = 1; i < length; i++) {
            // Interior tangents are zero where the neighbouring slopes change sign, else their
            // average; the ends use one-sided slopes.
            tangents[i] = delta(i) * delta(i - 1) < 0 ? 0 : 0.5f * (delta(i) + delta(i - 1));
        }
        tangents[length] = delta(length - 1);

        for (int i = 0; i < length; i++) {
            float delta = delta(i);

            // A flat segment forces both end tangents to zero so the curve stays flat there.
            if (delta == 0)  {
                tangents[i] = 0;
                tangents[i + 1] = 0;
            } else {
                float alpha = tangents[i] / delta;
                float beta = tangents[i + 1] / delta;

                float h = (float) Math.hypot(alpha, beta);

                // Tangent-to-slope ratios beyond radius 3 are scaled back onto it: slope 10 with
                // tangents 30 and 40 gives ratios 3 and 4, radius 5, and new tangents 18 and 24.
                if (h > 3) {
                    float t = 3 / h;
                    tangents[i] = t * alpha * delta;
                    tangents[i + 1] = t * beta * delta;
                }
            }
        }
    }
}

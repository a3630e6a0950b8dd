/*
 * Shared no-argument function object returning the inclusive range 0 to 2, one index for each case
 * in ParticleDesign.pickDecorationSources; each call builds a new IntRange.
 */
package ly.img.android.pesdk.backend.text_design.font;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

final class RandomProvider extends Lambda<IntRange> implements Function0<IntRange> {
    public static final RandomProvider INSTANCE = new RandomProvider();

    RandomProvider() {
        super(0);
    }

    @Override
    public final IntRange invoke() {
        return new IntRange(0, 2);
    }
}

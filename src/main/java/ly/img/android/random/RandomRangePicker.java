/*
 * Draws an int inside the IntRange the supplier returns at each pick, with both ends included. The
 * draw comes from its own time-seeded generator, which setSeed can reset.
 */
package ly.img.android.random;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;

public final class RandomRangePicker implements Seedable {
  private final PseudoRandom random;

  private Function0<IntRange> rangeSupplier;

  public RandomRangePicker(Function0<IntRange> range) {
    this.rangeSupplier = range;
    this.random = new PseudoRandom(0L, 1, null);
  }

  public final int pickRandom() {
    return this.random.nextInt(this.rangeSupplier.invoke());
  }

  @Override
  public void setSeed(long seed) {
    this.random.setSeed(seed);
  }
}

package ly.img.android.random;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Biased coin whose odds come from two integer weights.
 */
public final class RandomChance implements Seedable {
  private final int failWeight;

  @Override
  public void setSeed(long seed) {
    random.setSeed(seed);
  }

  private final PseudoRandom random;
  
  private final int successWeight;

  /**
   * Mask bit 1 defaults successWeight to 1 and bit 2 defaults failWeight to 1.
   */
  public RandomChance(int successWeight, int failWeight, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? 1 : successWeight, (mask & 2) != 0 ? 1 : failWeight);
  }

  /**
   * Returns true when the draw lands below successWeight, so with weights 1 and 3 only a draw of
   * 0 of 0..3 gives true.
   */
  public final boolean roll() {
    return this.random.nextInt(this.successWeight + this.failWeight) < this.successWeight;
  }

  public RandomChance(int successWeight, int failWeight) {
    this.successWeight = successWeight;
    this.failWeight = failWeight;
    this.random = new PseudoRandom(0L, 1, null);
  }

  public RandomChance() {
    this(0, 0, 3, null);
  }
}

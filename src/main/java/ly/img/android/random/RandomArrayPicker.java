/*
 * Picks a random element from whatever array the supplier returns at each pick. It uses its own
 * time-seeded generator, which setSeed can fix for a repeatable sequence.
 */
package ly.img.android.random;

import kotlin.jvm.functions.Function0;

public final class RandomArrayPicker<T> implements Seedable {
  private final PseudoRandom random;

  private Function0<T[]> arraySupplier;

  public RandomArrayPicker(Function0<T[]> list) {
    this.arraySupplier = list;
    this.random = new PseudoRandom(0L, 1, null);
  }

  public final T pickRandom() {
    return this.random.pickFromArray(this.arraySupplier.invoke());
  }

  @Override
  public void setSeed(long seed) {
    this.random.setSeed(seed);
  }
}

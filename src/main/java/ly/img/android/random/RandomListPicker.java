/*
 * Picks a random element from the list the supplier returns, invoking the supplier at every pick
 * so the list may differ between picks. Its own generator starts time-seeded until setSeed fixes
 * it.
 */
package ly.img.android.random;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class RandomListPicker<T> implements Seedable {
  private final PseudoRandom random;
  private Function0<? extends List<? extends T>> listSupplier;

  public RandomListPicker(Function0<? extends List<? extends T>> list) {
    this.listSupplier = list;
    this.random = new PseudoRandom(0L, 1, null);
  }

  public final T pickRandom() {
    T t = this.random.pickFromList(this.listSupplier.invoke());
    return t;
  }

  @Override
  public void setSeed(long seed) {
    this.random.setSeed(seed);
  }
}

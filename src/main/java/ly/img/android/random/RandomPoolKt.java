/*
 * Registers a seedable item in a pool set and returns that same item, so creation and registration
 * fit in one expression.
 */
package ly.img.android.random;

import java.util.HashSet;

public final class RandomPoolKt {
  public static final <A extends Seedable> A alsoAddTo(A item,
                                                                       HashSet<Seedable> pool) {
    pool.add(item);
    return item;
  }
}

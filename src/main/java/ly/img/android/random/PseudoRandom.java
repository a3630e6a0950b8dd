/*
 * Produces pseudo-random ints from one stored seed, which every draw advances. Bounded ints,
 * inclusive ranges and list or array picks are all built on that single step. Setting the same
 * seed again replays the same sequence.
 */
package ly.img.android.random;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

public final class PseudoRandom implements Seedable {
  static {
    new Companion(null);
  }

  private long seed;

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public PseudoRandom(long seed) {
    this.seed = seed;
  }

  public PseudoRandom(long seed, int mask, DefaultConstructorMarker marker) {
    // Bit 1 of mask makes System.nanoTime() replace the given seed. The no-argument constructor
    // passes mask 1, so it is time-seeded.
    this((mask & 1) != 0 ? System.nanoTime() : seed);
  }

  public PseudoRandom() {
    this(0L, 1, null);
  }

  public final int nextInt(int bound) {
    // With a positive draw the result is in 0..bound-1. A bound of 0 throws ArithmeticException.
    return nextSeed() % bound;
  }

  public final int nextInt(int min, int max) {
    // Both ends are included: min 3 and max 5 give nextInt(3) + 3, so 3, 4 or 5.
    return nextInt(max - min + 1) + min;
  }

  public final int nextInt(IntRange range) {
    return nextInt(range.getFirst(), range.getLast());
  }

  public final <T> T pickFromList(List<? extends T> from) {
    // An empty list reaches nextInt(0) and throws.
    T t = from.get(nextInt(from.size()));
    return t;
  }

  public final <T> T pickFromArray(T[] from) {
    T t = from[nextInt(from.length)];
    return t;
  }

  @Override
  public void setSeed(long seed1) {
    this.seed = seed1;
  }

  // Park-Miller step (multiplier 16807) computed with Schrage's decomposition.
  public final int nextSeed() {
    // Only the low 32 bits of the long seed take part.
    int prevSeed = (int)getSeed();
    int newSeed = 16807 * (prevSeed % 127773) - (prevSeed / 127773) * 2836;
    if (newSeed <= 0) {
      newSeed += Integer.MAX_VALUE;
    }
    // A result of -1 is replaced by 2147483646.
    if (newSeed == -1) {
      newSeed = 2147483646;
    }
    // Storing the result makes it the input of the next call.
    setSeed(newSeed);
    return newSeed;
  }

  public long getSeed() {
    return this.seed;
  }
}

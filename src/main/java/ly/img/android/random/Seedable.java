/*
 * Lets a random source be reset to a given seed, so its draws repeat.
 */
package ly.img.android.random;

public interface Seedable {
    void setSeed(long seed);
}

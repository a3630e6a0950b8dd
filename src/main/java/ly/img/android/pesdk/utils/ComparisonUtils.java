/*
 * Wraps one value so that comparisons read left to right; isLessThan is true exactly when
 * compareTo of the wrapped value with the other is negative.
 */
package ly.img.android.pesdk.utils;

/**
 * Readable comparisons of {@link Comparable} values, e.g.
 * {@code ComparisonUtils.of(a).isLessThan(b)}.
 */
public final class ComparisonUtils<T extends Comparable<? super T>> {
    private final T value;

    private ComparisonUtils(T value) {
        this.value = value;
    }

    public static <T extends Comparable<? super T>> ComparisonUtils<T> of(T value) {
        return new ComparisonUtils<>(value);
    }

    public boolean isLessThan(T other) {
        return value.compareTo(other) < 0;
    }
}

/*
 * Static helpers for counting values: rangeSize computes last − first + 1 and clamps it at 0, so
 * 5..3 yields 0, while sizeOrDefault answers 10 for any iterable that is not a Collection.
 */
package app.ui;

import java.util.Collection;

import kotlin.ranges.IntRange;

public final class RangeUtils {
    /** The number of values in first..last; 0 when empty. */
    public static int rangeSize(IntRange range) {
        return Math.max(range.getLast() - range.getFirst() + 1, 0);
    }

    /** The size of a collection, or 10 for another iterable. */
    public static int sizeOrDefault(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }

    private RangeUtils() {
    }
}

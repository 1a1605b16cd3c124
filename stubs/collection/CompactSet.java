// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package collection;

/** A small set that keeps insertion order. */
public final class CompactSet<E> extends java.util.LinkedHashSet<E> {
    public CompactSet(int capacity) { super(Math.max(capacity, 1)); }
}

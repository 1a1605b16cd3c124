// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package ranges;

/** An ascending int range, first..last. */
public final class IntProgression {
    public final int first;
    public final int last;

    public IntProgression(int first, int last) { this.first = first; this.last = last; }

    public IntProgressionIterator iterator() { return new IntProgressionIterator(first, last); }
}

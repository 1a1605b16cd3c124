// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package i2;

/** The groups of a match; an absent group is null. */
public final class d_2 extends java.util.AbstractList<String> {
    private final A.g0_2 match;

    public d_2(A.g0_2 match) { this.match = match; }

    @Override
    public String get(int index) { return match.i.group(index); }

    @Override
    public int size() { return match.i.groupCount() + 1; }
}

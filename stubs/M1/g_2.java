// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package M1;

/** Pair. */
public final class g_2 implements java.io.Serializable {
    public final Object i;
    public final Object j;

    public g_2(Object first, Object second) { this.i = first; this.j = second; }

    @Override
    public boolean equals(Object o) { return o instanceof g_2 && java.util.Objects.equals(i, ((g_2) o).i) && java.util.Objects.equals(j, ((g_2) o).j); }

    @Override
    public int hashCode() { return java.util.Objects.hash(i, j); }

    @Override
    public String toString() { return "(" + i + ", " + j + ")"; }
}

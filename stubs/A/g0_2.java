// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package A;

/** A regex match; k holds its groups once read. */
public final class g0_2 {
    public final java.util.regex.Matcher i;
    public Object k;

    public g0_2(java.util.regex.Matcher matcher) { this.i = matcher; }
}

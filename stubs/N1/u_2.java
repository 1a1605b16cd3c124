// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package N1;

/** The empty initial filter: an empty map. */
public final class u_2 extends java.util.AbstractMap<Object, Object> {
    public static final u_2 i = new u_2();

    @Override
    public java.util.Set<Entry<Object, Object>> entrySet() { return java.util.Collections.emptySet(); }
}

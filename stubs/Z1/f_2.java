// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package Z1;

/** Function3. */
public interface f_2 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}

// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package Z1;

/** Function0. */
public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
}

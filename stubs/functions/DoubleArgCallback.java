// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package functions;

/** Function2, also called as accept. */
public interface DoubleArgCallback extends kotlin.jvm.functions.Function2<Object, Object, Object> {
    default Object accept(Object first, Object second) { return invoke(first, second); }
}

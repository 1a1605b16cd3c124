// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package Z1;

/** Function1, called as j. */
public interface c_2 extends kotlin.jvm.functions.Function1<Object, Object> {
    Object j(Object argument);

    @Override
    default Object invoke(Object argument) { return j(argument); }
}

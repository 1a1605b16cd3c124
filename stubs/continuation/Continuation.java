// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package continuation;

public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}

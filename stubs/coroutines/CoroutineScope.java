// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package coroutines;

public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}

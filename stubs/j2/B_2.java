// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package j2;

public interface B_2 extends coroutines.CoroutineScope {
}

// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package R1;

public enum a_2 {
    COROUTINE_SUSPENDED
}

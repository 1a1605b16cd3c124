// Stand-in for the short state-flow names the first commit uses (see README, "Stand-ins"): thin names over flow.ConfigHolder.
package m2

import kotlinx.coroutines.flow.StateFlow

/** StateFlow. */
interface I_2<T> : StateFlow<T>

/** MutableStateFlow. */
interface s_2<T> : flow.ErrorState<T>, I_2<T>

open class K_2<T>(initial: T) : flow.ConfigHolder<T>(initial) {
    /** setValue */
    fun i(value: T) { this.value = value }

    /** update(expect, new) */
    fun k(expect: T?, value: T): Boolean = update(expect, value)
}

object x_2 {
    /** MutableStateFlow(value) */
    @JvmStatic
    fun <T> b(value: T): K_2<T> = K_2(value)
}

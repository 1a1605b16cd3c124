// Stand-in for the Kotlin state-flow names the first commit uses (see README, "Stand-ins"); hands on to kotlinx-coroutines.
package flow

import kotlinx.coroutines.flow.MutableStateFlow

/** A MutableStateFlow. */
interface ErrorState<T> : MutableStateFlow<T>

/** The state-flow object: a MutableStateFlow with update(expect, new). */
open class ConfigHolder<T> private constructor(private val flow: MutableStateFlow<T>) : m2.s_2<T>, MutableStateFlow<T> by flow {
    constructor(initial: T) : this(MutableStateFlow(initial))

    /** Sets the value; with a non-null expect only while the value is still expect. */
    fun update(expect: T?, value: T): Boolean =
        if (expect == null) { flow.value = value; true } else flow.compareAndSet(expect, value)
}

@file:JvmMultifileClass
@file:JvmName("CoroutineUtilsKt")

package app.ui

/** The account card's icon, built on first use. */
var accountCircleIcon: vector.VectorIcon? = null

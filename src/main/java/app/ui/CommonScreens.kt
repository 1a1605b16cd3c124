@file:JvmMultifileClass
@file:JvmName("AppScreensKt")

package app.ui

import android.content.Context
import platform.AndroidLocals
import runtime.Composer

/** The string of a resource id, in the language of the composition's context. */
fun stringResource(id: Int, composer: Composer): String = (composer.consume(AndroidLocals.LocalContext) as Context).getString(id)

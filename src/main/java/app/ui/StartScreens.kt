/*
 * Startup screens built on a slot-based composer: a loading screen that starts its retry action,
 * and a login form whose input is checked on click and then sent off the main thread, with the
 * outcome flowing back through the view model's flows. The file annotations put these top-level
 * functions in the CoroutineUtilsKt multifile facade class for Java callers.
 */
@file:JvmMultifileClass
@file:JvmName("CoroutineUtilsKt")

package app.ui

import app.vpn.ui.AppViewModel
import app.vpn.ui.VpnRequestCoroutine
import com.norvitix.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layout.Arrangements
import layout.ColumnKt
import material.ButtonKt
import material.ColorPalette
import material.ColorPaletteKt
import material.ProgressIndicatorKt
import material.TextFieldKt
import material.TextKt
import runtime.Composer
import runtime.ComposerKt
import runtime.MutableStateHolder
import runtime.Sentinels
import ui.Alignments

/** The value remembered at this position, made by init the first time. */
@Suppress("UNCHECKED_CAST")
private fun <T> remember(composer: Composer, init: () -> T): T {
    // Only the identity check against Sentinels.EMPTY triggers init, so a remembered null or false
    // is returned as is; a slot holding 0 returns 0 on every later pass without calling init.
    val value = composer.rememberedValue()
    if (value !== Sentinels.EMPTY) return value as T
    return init().also { composer.updateRememberedValue(it) }
}

private fun text(text: String, composer: Composer, color: Long = 0L) =
    TextKt.Text(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066)

private fun padded() = androidx.compose.foundation.layout.b_2.f(ui.ModifierCompanion.INSTANCE, 24f)

/** The app name and a progress indicator; onRetry runs once, after the first composition. */
fun LoadingScreen(onRetry: () -> Any?, composer: Composer, flags: Int) {
    composer.startReplaceGroup(-1862735316)
    // Because init runs only while the slot is empty, onRetry is launched once per entry into
    // composition, not on every recomposition; the job is also appended to composer.jobs.
    remember(composer) { composer.jobs.add(MainScope().launch { onRetry.invoke() }) }
    composer.endGroup(false)
    ColumnKt.Column(padded(), Arrangements.top, Alignments.start, { _: Any?, c: Any?, _: Any? ->
        text(stringResource(R.string.app_name, c as Composer), c)
        ProgressIndicatorKt.CircularProgressIndicator(null, 0L, 0f, 0L, 0, c, 0, 31)
    }, composer)
}

/** Shown while there is no account: the login screen, which calls onRecreate after a login. */
fun ErrorScreen(appViewModel: AppViewModel, onRecreate: () -> Any?, composer: Composer, flags: Int) =
    abbreviate(appViewModel, onRecreate, composer, 0)

/**
 * Login: user and password fields and a login button. An empty field shows a message and sends
 * nothing; otherwise VpnRequestCoroutine logs in (which saves the account) and onDone runs, or the
 * provider's refusal is shown.
 */
fun abbreviate(appViewModel: AppViewModel, onDone: Function0<*>, composer: Composer, flags: Int) {
    composer.startReplaceGroup(-1529416412)
    val user = remember(composer) { ComposerKt.mutableStateOf("", null) }
    val password = remember(composer) { ComposerKt.mutableStateOf("", null) }
    val hint = remember(composer) { ComposerKt.mutableStateOf(0, null) }
    val connecting = ComposerKt.collectAsState(appViewModel.isConnecting, composer).value as Boolean
    val error = ComposerKt.collectAsState(appViewModel.errorMessage, composer).value as String?
    composer.endGroup(false)
    val errorColor = (composer.consume(ColorPaletteKt.LocalColorPalette) as ColorPalette).error
    ColumnKt.Column(padded(), Arrangements.top, Alignments.start, { _: Any?, c: Any?, _: Any? ->
        c as Composer
        text(stringResource(R.string.app_name, c), c)
        TextFieldKt.TextField(user.value as String, { v: Any? -> user.setValue(v) }, null, stringResource(R.string.user_name, c), false, null, c)
        TextFieldKt.TextField(password.value as String, { v: Any? -> password.setValue(v) }, null, stringResource(R.string.password, c), true, null, c)
        // The user name needs a non-whitespace character but the password only needs to be
        // non-empty: user "  " with password "x" sets the hint and sends nothing, while user "a"
        // with password " " is sent.
        val onClick = {
            if ((user.value as String).isBlank() || (password.value as String).isEmpty()) {
                hint.setValue(R.string.enter_user_and_password)
            } else {
                // The hint is cleared first because a non-zero hint hides the view model's error
                // message below.
                hint.setValue(0)
                login(appViewModel, user.value as String, password.value as String, onDone)
            }
        }
        // Disabled while isConnecting is true, so further taps cannot start a second login.
        ButtonKt.Button(onClick, null, !connecting, null, null, null, null, null, null, { _: Any?, c2: Any?, _: Any? ->
            text(stringResource(R.string.login, c2 as Composer), c2)
        }, c, 0, 510)
        c.startReplaceGroup(if (connecting) 1 else 2)
        if (connecting) ProgressIndicatorKt.CircularProgressIndicator(null, 0L, 0f, 0L, 0, c, 0, 31)
        // The local hint wins over the provider's error: with hint set to enter_user_and_password
        // that text shows even if errorMessage is non-null, and with hint 0 the error, possibly
        // null, is used.
        val message = if (hint.value != 0) stringResource(hint.value as Int, c) else error
        if (message != null) text(message, c, errorColor)
        c.endGroup(false)
    }, composer)
}

/** Runs VpnRequestCoroutine off the main thread on the view model's scope, with isConnecting set meanwhile. */
@Suppress("UNCHECKED_CAST")
private fun login(appViewModel: AppViewModel, user: String, password: String, onDone: Function0<*>) {
    androidx.lifecycle.J.h(appViewModel).launch {
        appViewModel.isConnecting.value = true
        appViewModel.errorMessage.value = null
        val request = VpnRequestCoroutine(user, password, null) as suspend CoroutineScope.() -> Any?
        val result = (withContext(Dispatchers.IO, request) as M1.j_2).i
        // Cleared before either outcome is reported, so the button is enabled again by the time
        // onDone runs or the error appears.
        appViewModel.isConnecting.value = false
        val failure = M1.j_2.a(result)
        // A null failure counts as success; otherwise the failure's message is shown, or its
        // toString when the message is null.
        if (failure == null) onDone.invoke() else appViewModel.errorMessage.value = failure.message ?: failure.toString()
    }
}

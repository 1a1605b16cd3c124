/*
 * Draws the main screen's tabs through direct composer calls and holds the small helpers they
 * share. Values from the view model and updater flows are read on each composition. rememberSlot
 * keeps holders, scopes and started tasks across recompositions, so their init blocks run once per
 * position. Background work (server load, session cleanup, refresh, app listing, import restore)
 * runs in a scope taken from the view model, mostly on the IO dispatcher, and reports back by
 * setting remembered values. Each branch showing different content sits in its own
 * startReplaceGroup and endGroup pair.
 */
@file:JvmMultifileClass
@file:JvmName("AppScreensKt")

package app.ui

import android.content.Context
import app.ui.main.RootContent
import app.ui.main.SettingsAction
import app.ui.main.ThemedContent
import app.vpn.ui.ActionContent
import app.vpn.ui.ActionLambda
import app.vpn.ui.AppInfo
import app.vpn.ui.InstalledAppsLoader
import app.vpn.ui.NavItem
import app.vpn.ui.RefreshCoroutine
import app.vpn.ui.RefreshError
import app.vpn.ui.RefreshSuccess
import app.vpn.ui.RestoreProfilesTask
import app.vpn.ui.ServerListLoader
import app.vpn.ui.SessionCleanupTask
import app.vpn.ui.SettingsComposables
import app.vpn.ui.ExcludedAppsContent
import app.vpn.ui.VpnViewModel
import com.norvitix.app.R
import com.norvitix.app.SettingsStore
import com.norvitix.app.vpn.ConnectionStatus
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import runtime.Composer
import updater.AppUpdater

/** The value remembered at this position, made by init the first time. */
@Suppress("UNCHECKED_CAST")
internal fun <T> rememberSlot(c: Composer, init: () -> T): T {
    // The composer returns a sentinel for an empty slot, and only then does init run and get
    // stored. Later compositions at the same position get the stored value, even if init would now
    // give something else. A stored null differs from the sentinel, so it is returned without
    // rerunning init.
    val value = c.rememberedValue()
    if (value !== runtime.Sentinels.EMPTY) return value as T
    return init().also { c.updateRememberedValue(it) }
}

private fun ctx(c: Composer) = c.consume(platform.AndroidLocals.LocalContext) as Context

private fun str(c: Composer, id: Int, vararg args: Any): String = ctx(c).getString(id, *args)

private fun text(c: Composer, s: String, size: Long = 0L, weight: text.FontWeight? = null, color: Long = 0L) =
    material.TextKt.Text(s, null, color, size, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)

private fun column(c: Composer, modifier: ui.UiModifier? = null, content: (Composer) -> Unit) =
    layout.ColumnKt.Column(modifier, layout.Arrangements.top, ui.Alignments.start, { _: Any?, c2: Any?, _: Any? -> content(c2 as Composer) }, c)

private fun row(c: Composer, modifier: ui.UiModifier? = null, content: (Composer) -> Unit) =
    layout.RowKt.Row(modifier, layout.Arrangements.start, ui.Alignments.centerVertically, { _: Any?, c2: Any?, _: Any? -> content(c2 as Composer) }, c)

private fun button(c: Composer, label: String, onClick: () -> Unit) =
    material.ButtonKt.Button(onClick, null, true, null, null, null, null, null, null, { _: Any?, c2: Any?, _: Any? -> text(c2 as Composer, label) }, c, 0, 510)

private fun checkbox(c: Composer, checked: Boolean, label: String, onChange: () -> Unit) = row(c) {
    material.CheckboxKt.Checkbox(checked, object : (Any?) -> Any? {
        override fun invoke(argument: Any?): Any? = onChange()
    }, null, true, null, null, it, 0)
    text(it, label)
}

private fun progress(c: Composer) = material.ProgressIndicatorKt.CircularProgressIndicator(null, 0L, 0f, 0L, 0, c, 0, 31)

/**
 * Settings must be loaded before any screen reads them; otherwise this throws
 * UninitializedPropertyAccessException.
 */
private fun prefs() = SettingsStore.prefs ?: throw UninitializedPropertyAccessException("prefs")

/** A byte count in the largest unit that keeps it at or above one, as "1.5 GB" (digits localized). */
fun formatTraffic(bytes: Long): String {
    // Divides by 1024 until the value is below 1024 or the unit is TB. For example, 1,610,612,736
    // gives "1.5 GB", and 2,147,483,648 gives "2 GB" once ".0" is removed. Plain bytes keep the
    // exact integer, and negative counts show as "0 B". Locale.US keeps the decimal point a dot,
    // so the suffix check works and localizeDigits sees Western digits.
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var value = bytes.coerceAtLeast(0L).toDouble()
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    val number = if (unit == 0) bytes.coerceAtLeast(0L).toString() else String.format(Locale.US, "%.1f", value).removeSuffix(".0")
    // localizeDigits reads the language setting, so this too needs settings loaded.
    return localizeDigits("$number ${units[unit]}")
}

/** Western digits as Persian ones while the language is "fa" (the default). */
fun localizeDigits(text: String): String =
    if ((prefs().getString("language", "fa") ?: "fa") != "fa") text else text.map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")

/** A label and its value on one line. */
fun InfoRow(label: String, value: String, c: Composer, changed: Int) = row(c) {
    text(it, "$label: ")
    text(it, value, weight = text.FontWeight.medium)
}

/** The ping of a profile or server in latencies: its ms, -1 when it was measured and failed, null when never pinged. */
internal fun latencyOf(latencies: Any?, id: String): Long? =
    (latencies as Map<*, *>).let { if (it.containsKey(id)) (it[id] as Number?)?.toLong() ?: -1L else null }

/** The trailing facts of a list row: connected, selected, and the ping in ms ("–" when it failed, nothing before one). */
fun SettingsRow(latency: Long?, selected: Boolean, connected: Boolean, c: Composer, changed: Int) {
    // Parts that don't apply are dropped before joining with two spaces. A connected, selected row
    // with 42 ms shows the status, a check mark and the localized "42 ms". A failed ping shows a
    // dash.
    val parts = listOfNotNull(if (connected) str(c, R.string.status_connected) else null, if (selected) "✓" else null,
        latency?.let { localizeDigits(if (it < 0) "–" else "$it ms") })
    text(c, parts.joinToString("  "), unit.TextUnits.sp(12))
}

/** A titled group of settings around content. */
fun SettingsSection(title: String, content: W.a_2, c: Composer, changed: Int) = column(c) {
    text(it, title, unit.TextUnits.sp(16), text.FontWeight.semiBold)
    // content gets the column scope and the inner composer, so its items stack inside this column.
    content.invoke(layout.ColumnScopeImpl.INSTANCE, it, 0)
}

/** The account card: name, remaining and used traffic, days left; the button runs onAction. */
fun ProfileCard(account: app.vpn.Ikev2Status, onAction: Function0<*>, c: Composer, changed: Int) {
    val action = onAction as? () -> Any? ?: object : () -> Any? {
        override fun invoke(): Any? = onAction.invoke()
    }
    column(c) { SettingsComposables(account, 0, action).invoke(layout.ColumnScopeImpl.INSTANCE, it, 0) }
}

/** The connection status and the button that connects or disconnects. */
fun ConnectButton(status: ConnectionStatus, onClick: Function0<*>, c: Composer, changed: Int) = column(c) {
    // CONNECTING and STOPPING have their own labels; every other status reads as disconnected.
    text(it, str(it, when (status) {
        ConnectionStatus.CONNECTED -> R.string.status_connected
        ConnectionStatus.CONNECTING -> R.string.status_connecting
        ConnectionStatus.STOPPING -> R.string.status_stopping
        else -> R.string.status_disconnected
    }))
    // The label says connect only for DISCONNECTED, so the button offers disconnect while
    // connecting or stopping.
    button(it, str(it, if (status == ConnectionStatus.DISCONNECTED) R.string.connect else R.string.disconnect)) { onClick.invoke() }
}

/** DNS mode (auto or manual) and bypass Iran, each saved as it changes. */
fun SettingsDnsSection(changed: Int, c: Composer) = column(c) {
    // Both holders are seeded from settings on the first composition only. A value changed
    // elsewhere is not re-read while this position lives.
    val dns = rememberSlot(it) { O.d_2.K(prefs().getString("dns_mode", "auto"), null) }
    val bypass = rememberSlot(it) { O.d_2.K(prefs().getBoolean("bypass_iran", false), null) }
    text(it, str(it, R.string.dns), unit.TextUnits.sp(16), text.FontWeight.semiBold)
    // Each DNS box is checked only when the held mode equals its value, so a mode other than auto
    // or manual leaves both unchecked.
    checkbox(it, dns.value == "auto", str(it, R.string.dns_auto)) { SettingsAction(dns, 2).invoke() }
    checkbox(it, dns.value == "manual", str(it, R.string.dns_manual)) { SettingsAction(dns, 3).invoke() }
    checkbox(it, bypass.value == true, str(it, R.string.bypass_iran)) { SettingsAction(bypass, 9).invoke() }
}

/** The app's name and version. */
fun AboutSection(changed: Int, c: Composer) = column(c) {
    val context = ctx(it)
    text(it, str(it, R.string.app_name), unit.TextUnits.sp(18), text.FontWeight.bold)
    // versionName can be null, and the row then shows an empty value.
    InfoRow(str(it, R.string.version), localizeDigits(context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""), it, 0)
}

/** A manual update check and what it found: checking, downloading with progress, the downloaded version, or the outcome. */
fun UpdateScreen(changed: Int, c: Composer) = column(c) {
    val q = it as O.q_2
    val status = O.d_2.u(AppUpdater.status, q).value as updater.UpdateStatus?
    val checking = O.d_2.u(AppUpdater.checking, q).value == true
    val downloading = O.d_2.u(AppUpdater.downloading, q).value == true
    val percent = O.d_2.u(AppUpdater.progress, q).value as Int
    val info = O.d_2.u(AppUpdater.updateInfo, q).value as updater.UpdateInfo?
    val installed = O.d_2.u(AppUpdater.installedVersion, q).value as Int?
    val scope = rememberSlot(it) { CoroutineScope(Dispatchers.IO) }
    val check = ActionLambda(scope, 0, ctx(it))
    // A tap while a check is in progress does nothing. The scope is remembered, so it outlives
    // recompositions.
    button(it, str(it, R.string.check_update)) { if (!checking) check.invoke() }
    it.startReplaceGroup(if (checking) 1 else if (downloading) 2 else 3)
    when {
        checking -> progress(it)
        downloading -> text(it, localizeDigits(str(it, R.string.downloading, percent)))
        // An offered update whose version code equals the updater's installed version shows as
        // downloaded, not merely available. That is why this case comes before the general status
        // case.
        status == updater.UpdateStatus.AVAILABLE && info != null && installed == info.versionCode ->
            text(it, localizeDigits(str(it, R.string.update_downloaded, info.versionName)))
        // A null status shows nothing, and any status other than AVAILABLE or LATEST is reported
        // as a failure.
        status != null -> text(it, str(it, when (status) {
            updater.UpdateStatus.AVAILABLE -> R.string.update_available
            updater.UpdateStatus.LATEST -> R.string.update_latest
            else -> R.string.update_failed
        }))
    }
    it.endGroup(false)
}

/** The provider's servers, each with its ping and state; a tap hands its id to onEvent. */
fun ServerListScreen(vm: VpnViewModel, servers: List<*>, status: ConnectionStatus, onEvent: (Any?) -> Any?, c: Composer, changed: Int) = column(c) {
    val loading = O.d_2.u(vm.isLoading, it as O.q_2).value == true
    // An empty list shows progress while the view model is loading, and the no-servers text after
    // loading ends.
    it.startReplaceGroup(if (servers.isEmpty()) 1 else 2)
    if (servers.isEmpty()) {
        if (loading) progress(it) else text(it, str(it, R.string.no_servers))
    } else {
        for (server in servers) {
            server as profiles.ProfileConfig
            // Keying each row's group by the id's hash ties the row to its server rather than to
            // its position in the list.
            it.startReplaceGroup(server.id.hashCode())
            val selected = vm.selectedProfileId.value == server.id
            val modifier = androidx.compose.foundation.a_2.c(androidx.compose.foundation.layout.c_2.a, false, null, { onEvent.invoke(server.id) }, 7)
            row(it, modifier) { r ->
                text(r, server.name + "  ")
                // Pings come from vm.selectedFilter through latencyOf. "Connected" shows only on
                // the selected server, and only while the status is CONNECTED.
                SettingsRow(latencyOf(vm.selectedFilter.value, server.id), selected,
                    selected && status == ConnectionStatus.CONNECTED, r, 0)
            }
            it.endGroup(false)
        }
    }
    it.endGroup(false)
}

/** The launcher apps with a checkbox each: checked ones are kept out of the tunnel. Empty apps show progress. */
fun ServerSelectionScreen(vm: VpnViewModel, apps: List<*>, c: Composer, changed: Int) {
    val list = rememberSlot(c) { O.d_2.K(apps, null) }
    val loading = rememberSlot(c) { O.d_2.K(apps.isEmpty(), null) }
    // The holders are created once but overwritten on every composition, so they carry the apps
    // just passed in. loading stays true while that list is empty.
    list.setValue(apps)
    loading.setValue(apps.isEmpty())
    val excluded = O.d_2.u(vm.excludedApps, c as O.q_2).value as Set<*>
    ExcludedAppsContent(list, vm, excluded, loading).invoke(c, 0)
}

/** One choice saved under key; a change recreates the activity so it takes effect. */
private fun choice(c: Composer, title: Int, key: String, default: String, options: List<Pair<String, Int>>, onRecreate: () -> Any?) = column(c) {
    text(it, str(it, title), unit.TextUnits.sp(16), text.FontWeight.semiBold)
    // The current value is read from settings on every composition rather than remembered.
    val current = prefs().getString(key, default) ?: default
    for ((value, label) in options) {
        checkbox(it, current == value, str(it, label)) {
            // Picking the option already selected does nothing. Otherwise commit saves the value
            // before returning, and the activity is then recreated so the new value applies.
            if (current != value) {
                prefs().edit().putString(key, value).commit()
                onRecreate.invoke()
            }
        }
    }
}

private fun settings(vm: VpnViewModel, onRecreate: () -> Any?, excluded: O.U0_2, c: Composer) {
    val showApps = rememberSlot(c) { O.d_2.K(false, null) }
    val apps = rememberSlot(c) { O.d_2.K(emptyList<AppInfo>(), null) }
    c.startReplaceGroup(if (showApps.value == true) 1 else 2)
    if (showApps.value == true) {
        // The loader is launched when this branch first composes, and its result replaces the
        // empty apps list.
        rememberSlot(c) {
            val loader = InstalledAppsLoader(vm, null)
            @Suppress("UNCHECKED_CAST")
            androidx.lifecycle.J.h(vm).launch {
                apps.setValue(async(Dispatchers.IO, block = loader as suspend CoroutineScope.() -> Any?).await())
            }
        }
        // The back button and the split-tunnel section are both handed showApps, the holder that
        // decides which branch is drawn.
        button(c, str(c, R.string.back)) { SettingsAction(showApps, 4).invoke() }
        ServerSelectionScreen(vm, apps.value as List<*>, c, 0)
    } else {
        // Theme defaults to system and language to fa. Both go through choice, so changing either
        // recreates the activity.
        choice(c, R.string.theme, "theme", "system", listOf("system" to R.string.theme_system, "dark" to R.string.theme_dark,
            "light" to R.string.theme_light), onRecreate)
        choice(c, R.string.language, "language", "fa", listOf("fa" to R.string.language_fa, "en" to R.string.language_en), onRecreate)
        SettingsDnsSection(0, c)
        SettingsSection(str(c, R.string.split_tunnel), W.f_2.c(1598230001, SettingsComposables(showApps, 1, excluded), c), c, 0)
    }
    c.endGroup(false)
}

private fun home(vm: VpnViewModel, account: app.vpn.Ikev2Status?, status: ConnectionStatus, profiles: O.U0_2,
        onProfileSelected: (Any?) -> Any?, c: Composer) {
    val scope = androidx.lifecycle.J.h(vm)
    val listState = rememberSlot(c) { z.w_2() }
    val refreshed = rememberSlot(c) { O.d_2.K(null, null) }
    c.startReplaceGroup(if (account != null) 1 else 2)
    if (account != null) {
        // The card's button launches SessionCleanupTask on the IO dispatcher with the current
        // account.
        ProfileCard(account, { scope.launch(Dispatchers.IO, block = SessionCleanupTask(true, true, account, null) as suspend CoroutineScope.() -> Unit) }, c, 0)
    }
    c.endGroup(false)
    // Unless the status is DISCONNECTED, the button disconnects. When disconnected, it passes the
    // selected profile id to onProfileSelected, and it does nothing if no profile is selected.
    ConnectButton(status, {
        val id = vm.selectedProfileId.value as String?
        if (status != ConnectionStatus.DISCONNECTED) vm.disconnect() else if (id != null) onProfileSelected.invoke(id)
    }, c, 0)
    val q = c as O.q_2
    val error = O.d_2.u(vm.lastError, q).value as String?
    val stats = O.d_2.u(vm.stats, q).value as com.norvitix.app.vpn.TrafficStats
    val logs = O.d_2.u(vm.logs, q).value as List<*>
    c.startReplaceGroup(if (error != null) 1 else 2)
    if (error != null) text(c, error, color = (c.consume(material.ColorPaletteKt.LocalColorPalette) as material.ColorPalette).error)
    c.endGroup(false)
    c.startReplaceGroup(if (status == ConnectionStatus.CONNECTED) 1 else 2)
    // Traffic totals are shown only while connected.
    if (status == ConnectionStatus.CONNECTED) {
        InfoRow(str(c, R.string.sent), formatTraffic(stats.uplinkTotal), c, 0)
        InfoRow(str(c, R.string.received), formatTraffic(stats.downlinkTotal), c, 0)
    }
    c.endGroup(false)
    column(c) { for (line in logs.takeLast(5)) text(it, line.toString(), unit.TextUnits.sp(11)) }
    row(c) {
        @Suppress("UNCHECKED_CAST")
        val refresh = object : () -> Any? {
            // Runs RefreshCoroutine on the IO dispatcher. It then stores either the localized
            // count message or the error message in refreshed, which is shown below the actions.
            override fun invoke(): Any? = scope.launch {
                val result = async(Dispatchers.IO, block = RefreshCoroutine(2, null) as suspend CoroutineScope.() -> Any?).await()
                refreshed.setValue(if (result is RefreshSuccess) localizeDigits(ctx(c).getString(R.string.refreshed, result.count))
                    else (result as RefreshError).message)
            }
        }
        ActionContent(refresh, 0).invoke(it, 0)
        ActionContent(object : () -> Any? {
            override fun invoke(): Any? = vm.importProfiles(false)
        }, 1).invoke(it, 0)
    }
    (refreshed.value as String?)?.let { text(c, it) }
    // The profile list is drawn last, below the actions and the refresh message.
    ThemedContent(listState, 2, profiles).invoke(c, 0)
}

/**
 * The main screen: the chosen tab (home with the account card, connect button and profiles;
 * servers; settings; about and update) over the tab bar. On first composition it starts the
 * server list load and the session refresh; each new pending import is restored once.
 */
fun MainScreen(vm: VpnViewModel, onProfileSelected: (Any?) -> Any?, onRecreate: () -> Any?, c: Composer, changed: Int) = column(c) {
    val q = it as O.q_2
    val account = O.d_2.u(app.vpn.DefaultVpnState.INSTANCE, q).value as app.vpn.Ikev2Status?
    val status = O.d_2.u(vm.status, q).value as ConnectionStatus
    val profiles = O.d_2.u(vm.profiles, q)
    val servers = O.d_2.u(vm.servers, q).value as List<*>
    val excluded = O.d_2.u(vm.excludedApps, q)
    val pending = O.d_2.u(vm.pendingImport, q).value
    O.d_2.u(vm.selectedProfileId, q)
    O.d_2.u(vm.selectedFilter, q)
    val scope = androidx.lifecycle.J.h(vm)
    // Runs once per screen. The server list load always starts, but the session task starts only
    // if an account existed at the first composition.
    rememberSlot(it) {
        scope.launch(Dispatchers.IO, block = ServerListLoader(vm, null) as suspend CoroutineScope.() -> Unit)
        if (account != null) scope.launch(Dispatchers.IO, block = SessionCleanupTask(true, true, account, null) as suspend CoroutineScope.() -> Unit)
    }
    // A one-element array remembers the last import restored, compared by identity. Each new
    // pending ImportData starts RestoreProfilesTask once, and recompositions with the same object
    // do not repeat it.
    val restored = rememberSlot(it) { arrayOfNulls<Any>(1) }
    if (pending != null && pending !== restored[0]) {
        restored[0] = pending
        androidx.lifecycle.J.h(vm).launch(block = RestoreProfilesTask(vm, null) as suspend CoroutineScope.() -> Unit)
    }
    // The tab starts at HOME. It survives recompositions but not re-creation of this screen.
    val tab = rememberSlot(it) { O.d_2.K(NavItem.HOME, null) }
    val icons = rememberSlot(it) { NavItem.icons() }
    val current = tab.value as NavItem
    // The tab's ordinal keys the group, so each tab keeps its own remembered values apart from the
    // others.
    it.startReplaceGroup(current.ordinal)
    when (current) {
        NavItem.HOME -> home(vm, account, status, profiles, onProfileSelected, it)
        NavItem.SERVERS -> ServerListScreen(vm, servers, status, onProfileSelected, it, 0)
        NavItem.SETTINGS -> settings(vm, onRecreate, excluded, it)
        NavItem.ABOUT -> {
            AboutSection(0, it)
            UpdateScreen(0, it)
        }
    }
    it.endGroup(false)
    row(it) { r ->
        for (item in NavItem.entries) {
            // One action per tab, shared by the clickable column and its icon button, so both
            // respond to a tap in the same way.
            val select = ActionLambda(item, 1, tab)
            column(r, androidx.compose.foundation.a_2.c(ui.ModifierCompanion.INSTANCE, false, null, select, 7)) { b ->
                material.IconButtonKt.IconButton(select, null, true, null, null, null, null, null, null,
                    W.a_2(item.ordinal + 1, true, ThemedContent(icons, 1, item)), b, 0, 510)
                RootContent(1, item).invoke(b, 0)
            }
        }
    }
}

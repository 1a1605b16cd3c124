/*
 * Shared pieces for the main screens: the tab enum with its icons, the app entry type with its
 * ordering and list keys, prebuilt label and icon lambdas, and the row renderer for the profile
 * list. ProfileListItems fetches a VpnViewModel for each row, reads the selected profile,
 * connection status and latency, and builds a cached ServerClickAction for the tap.
 */
package app.vpn.ui

import android.content.Context
import com.norvitix.app.R
import runtime.Composer

/** The main screen's tabs. */
enum class NavItem(@JvmField val labelRes: Int, private val path: String) {
    /**
     * Each entry pairs the string resource shown as its label with the path data icons() draws.
     */
    HOME(R.string.nav_home, "M10 20 v-6 h4 v6 h5 v-8 h3 L12 3 L2 12 h3 v8 Z"),
    SERVERS(R.string.nav_servers, "M3 5 h18 v4 H3 Z M3 10 h18 v4 H3 Z M3 15 h18 v4 H3 Z"),
    SETTINGS(R.string.nav_settings, "M12 8 a4 4 0 1 0 0.01 0 Z M11 1 h2 v4 h-2 Z M11 19 h2 v4 h-2 Z"),
    ABOUT(R.string.nav_about, "M11 7 h2 v2 h-2 Z M11 11 h2 v6 h-2 Z");

    companion object {
        /** Each tab's icon. */
        @JvmStatic
        fun icons(): Map<NavItem, n0.f_2> = entries.associateWith { n0.f_2("Nav." + it.name, 24f, 24f, listOf(it.path)) }
    }
}

/** A launchable app that can be excluded from the tunnel. */
data class AppInfo(@JvmField val packageName: String, @JvmField val label: String)

/** Apps by label, ignoring case. */
class InstalledAppsComparator : Comparator<AppInfo> {
    /**
     * Only labels are compared, so Maps and maps compare as equal whatever their package names.
     */
    override fun compare(a: AppInfo, b: AppInfo): Int = String.CASE_INSENSITIVE_ORDER.compare(a.label, b.label)
}

/** The key of a list item: kind 1 an app's package name, otherwise a profile's id. */
class ItemKeySelector(@JvmField val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind other than 1 means a profile; an element of the other type makes the cast throw.
     */
    override fun invoke(item: Any?): Any? = if (kind == 1) (item as AppInfo).packageName else (item as profiles.ProfileConfig).id
}

private fun text(c: Composer, s: String, size: Long = 0L, color: Long = 0L, weight: text.FontWeight? = null) =
    material.TextKt.Text(s, null, color, size, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 131070)

/**
 * Resolves the string through the current LocalContext on each composition.
 */
private fun label(c: Composer, id: Int) = text(c, (c.consume(platform.AndroidLocals.LocalContext) as Context).getString(id))

/** Contents the screens' lists and buttons share. */
object ScreenContent {
    /** The excluded-apps list's header. */
    @JvmField
    val listHeaderContent = W.a_2(1270512345, true, { _: Any?, c: Any?, _: Any? -> label(c as Composer, R.string.excluded_apps_hint) })

    @JvmField
    val primaryButtonContent = W.a_2(1270512346, true, { _: Any?, c: Any?, _: Any? -> label(c as Composer, R.string.refresh_subscriptions) })

    @JvmField
    val secondaryButtonContent = W.a_2(1270512347, true, { _: Any?, c: Any?, _: Any? -> label(c as Composer, R.string.ping) })
}

object ComposableLambdas {
    /** The account card's action: a refresh icon. */
    @JvmField
    val accountCardAction = W.a_2(1270512348, true, { c: Any?, _: Any? ->
        material.IconKt.Icon(n0.f_2("Filled.Refresh", 24f, 24f, listOf("M17.65 6.35 A8 8 0 1 0 19.73 14 h-2.08 A6 6 0 1 1 12 6 c1.66 0 3.14 0.69 4.22 1.78 L13 11 h7 V4 Z")),
            null, null, 0L, c as Composer, 48, 4)
    })
}

/** One row of the profile list: name and type, its ping and whether it is selected; a tap selects it. */
class ProfileListItems(@JvmField val kind: Int, @JvmField val items: List<*>) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as O.q_2
        // The index must lie inside items and the element must be a ProfileConfig, or this throws.
        val profile = items[(index as Number).toInt()] as profiles.ProfileConfig
        val owner = y1.b_2.a(c) ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val extras = if (owner is b.k_2) owner.d() else x1.a_2.b
        val vm = w0.a_2.e(VpnViewModel::class, owner, extras, c) as VpnViewModel
        val selected = vm.selectedProfileId.value == profile.id
        // Only the selected row can show as connected, even when status is CONNECTED.
        val connected = selected && vm.status.value == com.norvitix.app.vpn.ConnectionStatus.CONNECTED
        val latency = app.ui.latencyOf(vm.selectedFilter.value, profile.id)
        c.S(-1190330223)
        // Rebuilt when the row's profile changes, so a moved list never keeps another profile's click.
        val rowChanged = c.i(vm) or c.g(profile)
        var click = c.I()
        if (rowChanged || click === O.m_2.a) {
            // Kind 1 with the profile, where AppListItem builds the same class with kind 0 and an
            // AppInfo.
            click = ServerClickAction(vm, profile, 1)
            c.c0(click)
        }
        c.q(false)
        val modifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.a_2.c(androidx.compose.foundation.layout.c_2.a, false, null, click, 7), 0f, 8f, 1)
        layout.RowKt.Row(modifier, layout.Arrangements.start, ui.Alignments.centerVertically, { row: Any?, c2: Any?, _: Any? ->
            val c3 = c2 as Composer
            layout.ColumnKt.Column(helpers.ComposeHelpers.weighted(row as layout.RowScopeImpl, ui.ModifierCompanion.INSTANCE), layout.Arrangements.top, ui.Alignments.start, { _: Any?, c4: Any?, _: Any? ->
                text(c4 as Composer, profile.name, unit.TextUnits.sp(15))
                // The type line uses 11 sp and the palette's onSurfaceVariant, under the 15 sp
                // name.
                text(c4, profile.type, unit.TextUnits.sp(11), (c4.consume(material.ColorPaletteKt.LocalColorPalette) as material.ColorPalette).onSurfaceVariant)
            }, c3)
            app.ui.SettingsRow(latency, selected, connected, c3, 0)
        }, c)
        return Unit
    }
}

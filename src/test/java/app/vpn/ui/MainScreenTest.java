/*
 * Robolectric tests that compose MainScreen with a VpnViewModel on a ComponentActivity and operate
 * it only through the rendered views, finding them by their visible text. Most state is set before
 * composing, on shared singletons: the settings preferences, the cached profile list and file, the
 * account holder, the VPN state and the updater. The tests click through settings, profile rows
 * and the excluded-apps list and check what lands in the preferences, or read the home screen's
 * texts. Because those singletons outlive a test, the home-screen test restores them in a finally
 * block.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import activity.ComponentActivity;
import app.ui.AppScreensKt;
import platform.ComposeContainer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Adds the view and then, depth-first, every descendant, so the list follows tree order with
     * the root first.
     */
    private static void views(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Returns the text of every TextView in tree order; the tests treat it as the screen's visible
     * strings, and click uses it to report what was on screen when a text is missing.
     */
    private static List<String> texts(View root) {
        List<View> all = new ArrayList<>();
        views(root, all);
        List<String> texts = new ArrayList<>();
        for (View v : all) if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    /** Clicks the nearest clickable view around the text, or the checkbox beside it. */
    private static void click(View root, String text) {
        List<View> all = new ArrayList<>();
        views(root, all);
        for (View v : all) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                // Climbs from the matched label until it reaches a view with a click listener or a
                // checkbox. At each level a checkbox among the parent's children is taken instead
                // of the parent, the last one if there are several, so a label beside a checkbox
                // toggles the box rather than its row.
                while (!v.hasOnClickListeners() && !(v instanceof CheckBox)) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    for (int i = 0; i < parent.getChildCount(); i++) if (parent.getChildAt(i) instanceof CheckBox) v = parent.getChildAt(i);
                    if (!(v instanceof CheckBox)) v = parent;
                }
                v.performClick();
                // Idling after the click lets recomposition and the work the click posted finish
                // before the caller inspects the screen.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Only the first view with exactly this text is clicked; when none matches, the error
        // lists every text on screen.
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    private static ComposeContainer open(Function0 onRecreate) {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        VpnViewModel vm = (VpnViewModel) w0.a_2.e(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(VpnViewModel.class), activity, activity.d(), null);
        ComposeContainer container = new ComposeContainer(activity);
        activity.setContentView(container);
        container.setContent(new composable.ComposableLambda(1, true, (Function2) (c, f) -> {
            // MainScreen gets a callback that maps any id to null, plus the caller's onRecreate,
            // which the settings test counts.
            AppScreensKt.MainScreen(vm, id -> null, onRecreate, (O.q_2) c, 0);
            return null;
        }));
        // This first idle lets the initial composition and its posted work run before the test
        // looks at the views.
        ShadowLooper.idleMainLooper();
        return container;
    }

    @Test
    public void settingsPersistAndThemeAndLanguageRecreate() throws Exception {
        SharedPreferences prefs = com.norvitix.app.SettingsStore.prefs;
        // English keeps the labels equal to the strings the test clicks, and the API base points
        // at a local port, so no request reaches an outside server.
        prefs.edit().putString("language", "en").putString("api_base", "http://127.0.0.1:1").commit();
        int[] recreated = new int[1];
        ComposeContainer container = open(() -> recreated[0]++);
        click(container, "Settings");
        click(container, "Manual");
        // The labels are clicked in screen order: the settings tab, manual DNS, the bypass option,
        // the dark theme and the language entry that stores fa.
        click(container, "Bypass Iranian sites");
        click(container, "Dark");
        click(container, "فارسی");
        assertEquals("manual", prefs.getString("dns_mode", null));
        assertTrue(prefs.getBoolean("bypass_iran", false));
        assertEquals("dark", prefs.getString("theme", null));
        assertEquals("fa", prefs.getString("language", null));
        // Five clicks give exactly two onRecreate calls, one each expected from the theme and the
        // language change.
        assertEquals(2, recreated[0]);
    }

    @Test
    public void accountCardProfileSelectionAndExcludedApp() throws Exception {
        SharedPreferences prefs = com.norvitix.app.SettingsStore.prefs;
        prefs.edit().putString("language", "en").putString("api_base", "http://127.0.0.1:1").commit();
        // Ten days plus one hour from now, in epoch seconds; the extra hour keeps more than ten
        // whole days left while the test runs, so the card can show 10 days.
        long expires = System.currentTimeMillis() / 1000 + 10 * 86400 + 3600;
        // traffic_used is 1,610,612,736 bytes, 1.5 GB at 1024³ bytes per GB, and traffic_limit is
        // 10 GB, so the card shows 1.5 GB and the 8.5 GB difference.
        state.DefaultVpnState.accountHolder.setValue(com.norvitix.app.SettingsStore.parseAccount(new JSONObject()
                .put("username", "sara").put("display_name", "Sara").put("token", "t")
                .put("traffic_used", 1610612736L).put("traffic_limit", 10737418240L).put("expires_at", expires)));
        // A fresh temp file keeps this test's profiles apart from any saved earlier.
        store.CacheFiles.profilesFile = File.createTempFile("profiles", ".json");
        I1.Profile one = store.CacheFiles.saveRaw("One", "vless://u1@127.0.0.1:1#One");
        I1.Profile two = store.CacheFiles.saveRaw("Two", "trojan://pw@127.0.0.1:2#Two");

        // Registers an installed package with a launcher activity, so the excluded-apps screen has
        // one app to offer, labelled Maps.
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "org.example.maps";
        info.nonLocalizedLabel = "Maps";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = info.packageName;
        pkg.applicationInfo = info;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = info.packageName;
        launcher.activityInfo.name = "Main";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

        ComposeContainer container = open(() -> null);

        List<String> card = texts(container);
        assertTrue(card.toString(), card.contains("Sara") && card.contains("8.5 GB") && card.contains("1.5 GB") && card.contains("10 days"));

        click(container, "Two");
        // Clicking a profile row stores that profile's id as the selected profile.
        assertEquals(two.id, prefs.getString("selected_profile", null));
        List<I1.Profile> reordered = new ArrayList<>((List<I1.Profile>) store.CacheFiles.profilesHolder.getValue());
        java.util.Collections.reverse(reordered);
        // Reversing the shared list puts One where Two was; after the idle the click must still
        // store One's id, so the selection follows the row's profile and not its old position.
        store.CacheFiles.profilesHolder.setValue(reordered);
        ShadowLooper.idleMainLooper();
        click(container, "One");
        assertEquals(one.id, prefs.getString("selected_profile", null));

        click(container, "Settings");
        click(container, "Excluded apps");
        CheckBox box = null;
        // The app list appears asynchronously, so this polls up to 100 times, about two seconds of
        // sleeps, idling the looper each time, until a checkbox whose parent holds the text Maps
        // shows up.
        for (int i = 0; i < 100 && box == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            List<View> all = new ArrayList<>();
            views(container, all);
            for (View v : all) if (v instanceof CheckBox && texts(v.getParent() instanceof View ? (View) v.getParent() : v).contains("Maps")) box = (CheckBox) v;
        }
        box.performClick();
        ShadowLooper.idleMainLooper();
        // Ticking the box adds the package name to the excluded_apps string set.
        assertTrue(prefs.getStringSet("excluded_apps", null).contains("org.example.maps"));
    }

    @Test
    public void theHomeScreenShowsTheErrorTrafficLogsFailedPingsAndADownloadedUpdate() throws Exception {
        com.norvitix.app.SettingsStore.prefs.edit().putString("language", "en").putString("api_base", "http://127.0.0.1:1").commit();
        store.CacheFiles.profilesFile = File.createTempFile("profiles", ".json");
        store.CacheFiles.saveRaw("Closed", "trojan://pw@127.0.0.1:1#Closed");
        // A loaded server list keeps the screen's list load, which would fail here, off lastError.
        I1.ServerRepository.servers.setValue(List.of(new I1.Profile("srv-de", "Germany", "vless", "vless://u@127.0.0.1:1#Germany")));
        com.norvitix.app.vpn.VpnState state = com.norvitix.app.vpn.VpnState.INSTANCE;
        // An error, a connected status, traffic totals and a log line are put on the VPN state
        // before composing, so the home screen renders them on its first pass.
        state.getLastError().setValue("outbounds[0]: missing type");
        state.getStatus().setValue(com.norvitix.app.vpn.ConnectionStatus.CONNECTED);
        // 1536 and 2048 bytes are expected to show as 1.5 KB and 2 KB, at 1024 bytes per KB.
        state.getStats().setValue(new com.norvitix.app.vpn.TrafficStats(0, 0, 1536, 2048));
        state.appendLogs(List.of("INFO[0000] started"));
        // With the offered and installed version codes both 14 and the status AVAILABLE, the About
        // page reports 1.4.0 as downloaded.
        updater.AppUpdater.INSTANCE.getUpdateInfo().setValue(new updater.UpdateInfo("1.4.0", "http://127.0.0.1:1/app.apk", 14, ""));
        updater.AppUpdater.INSTANCE.getInstalledVersion().setValue(14);
        updater.AppUpdater.INSTANCE.getStatus().setValue(updater.UpdateStatus.AVAILABLE);
        try {
            ComposeContainer container = open(() -> null);
            List<String> home = texts(container);
            assertTrue(home.toString(), home.contains("outbounds[0]: missing type") && home.contains("1.5 KB") && home.contains("2 KB")
                    && home.contains("INFO[0000] started"));
            // The only saved profile points at a local port whose ping is expected to fail, so its
            // row shows the dash; the loop waits up to about three seconds for it.
            click(container, "Ping");
            for (int i = 0; i < 100 && !texts(container).contains("–"); i++) {
                Thread.sleep(30);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(texts(container).toString(), texts(container).contains("–"));
            click(container, "About");
            assertTrue(texts(container).contains("Version 1.4.0 has been downloaded"));
        } finally {
            // These are shared singletons, so they are put back even when an assertion fails,
            // keeping later tests from starting connected or with an update pending.
            state.getLastError().setValue(null);
            state.getStatus().setValue(com.norvitix.app.vpn.ConnectionStatus.DISCONNECTED);
            state.reset();
            updater.AppUpdater.INSTANCE.getStatus().setValue(null);
            I1.ServerRepository.servers.setValue(List.of());
        }
    }
}

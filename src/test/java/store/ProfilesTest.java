/*
 * Covers the ways profiles enter CacheFiles: raw share links and WireGuard text, malformed links,
 * subscription refresh from a local ProviderServer, import data restored by RestoreProfilesTask,
 * and import links arriving at MainActivity. Saved profiles are read back through
 * CacheFiles.profilesHolder and H1.ImportState.pending. Generated configs go through
 * Libbox.checkConfig, so a test passes only if the core accepts what the app builds.
 */
package store;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AppScreensKt;
import libbox.Libbox;
import servers.ProviderServer;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * The endpoint is a bracketed IPv6 literal that the generated config must split into host and
     * port.
     */
    private static final String WIREGUARD = "[Interface]\nPrivateKey = cGFzc3dvcmQ=\nAddress = 10.7.0.2/32\n"
            + "[Peer]\nPublicKey = c2VydmVy\nEndpoint = [2001:db8::1]:51820\n";

    @Test
    public void linksAndWireGuardBecomeProfilesThatTheCoreAccepts() throws Exception {
        // These settings are stored before any profile is built, and every generated config is
        // checked for their effect.
        settings.SettingsStore.prefs.edit().putBoolean("bypass_iran", true)
                .putStringSet("excluded_apps", Collections.singleton("com.bank")).commit();
        List<String> configs = Arrays.asList(
                "vless://0a1b2c3d-0000-4000-8000-000000000001@example.org:443?security=tls&sni=cdn.example.org&type=ws&path=%2Fws#VLESS",
                "vmess://eyJ2IjoiMiIsInBzIjoiVk0iLCJhZGQiOiJleGFtcGxlLm9yZyIsInBvcnQiOiI4NDQzIiwiaWQiOiIwYTFiIiwiYWlkIjoiMCIsIm5ldCI6InRjcCJ9",
                "trojan://secret@example.org:443#Trojan",
                "ss://Y2hhY2hhMjAtaWV0Zi1wb2x5MTMwNTpwdw==@example.org:8388#SS",
                WIREGUARD);
        // The type each config is expected to be detected as, in the same order.
        String[] types = {"vless", "vmess", "trojan", "shadowsocks", "wireguard"};
        for (int i = 0; i < configs.size(); i++) {
            I1.Profile profile = CacheFiles.saveRaw("p" + i, configs.get(i));
            assertEquals(types[i], profile.type);
            String config = profile.toConfigJson();
            // Throws if the core rejects the generated config, which fails the test.
            Libbox.checkConfig(config);
            JSONObject root = new JSONObject(config);
            // The tun inbound must come first and list the excluded app, and the first route rule
            // must go to direct.
            JSONObject tun = root.getJSONArray("inbounds").getJSONObject(0);
            assertEquals("com.bank", tun.getJSONArray("exclude_package").getString(0));
            assertEquals("direct", root.getJSONObject("route").getJSONArray("rules").getJSONObject(0).getString("outbound"));
        }
        // Saving under p4 again and looking the profile up by id shows the brackets stripped and
        // the port parsed as an integer.
        JSONObject wireGuard = new JSONObject(CacheFiles.find(CacheFiles.saveRaw("p4", WIREGUARD).id).toConfigJson())
                .getJSONArray("outbounds").getJSONObject(0);
        assertEquals("2001:db8::1", wireGuard.getString("server"));
        assertEquals(51820, wireGuard.getInt("server_port"));
        // Resaving p0 must replace rather than add, keeping 5 profiles, and must put p0 at the
        // front of the list.
        CacheFiles.saveRaw("p0", configs.get(0));
        assertEquals("p0", ((List<I1.Profile>) CacheFiles.profilesHolder.getValue()).get(0).name);
        assertEquals(5, ((List<?>) CacheFiles.profilesHolder.getValue()).size());
        // The list is also written to disk.
        assertTrue(CacheFiles.profilesFile.length() > 0);
    }

    @Test
    public void malformedLinksGiveNoProfile() {
        // Each malformed link must be refused both by the parser, which returns null, and by
        // saveRaw, which throws IllegalArgumentException.
        for (String link : new String[]{"vless://no-host", "vmess://not-base64!", "ss://@:1", "hello", "trojan://@example.org:443"}) {
            assertNull(link, AppScreensKt.parseProxyConfig(link));
            try {
                CacheFiles.saveRaw("bad", link);
                fail(link);
            } catch (IllegalArgumentException expected) {
                // refused, not saved
            }
        }
        // A host without a port gives no endpoint.
        assertNull(AppScreensKt.parseEndpoint("example.org"));
        // None of the refused links was stored.
        assertEquals(0, ((List<?>) CacheFiles.profilesHolder.getValue()).size());
    }

    @Test
    public void subscriptionsRefreshFromTheServerAndPruneWhatTheSessionDropped() throws Exception {
        try (ProviderServer provider = new ProviderServer(ProviderServer.DATA, 0)) {
            Subscription listed = new Subscription("sub-ali", "Ali main", provider.baseUrl() + "/sub/sub-ali");
            // Two subscriptions are stored first; pruning down to the one listed removes the other
            // and returns 1.
            SubscriptionStore.prune(Arrays.asList(listed, new Subscription("old", "Old", provider.baseUrl() + "/sub/old")));
            assertEquals(1, SubscriptionStore.prune(Collections.singletonList(listed)));
            // refresh must return 4 and leave Sub VLESS first in the profile list.
            assertEquals(4, SubscriptionStore.refresh());
            assertEquals("Sub VLESS", ((List<I1.Profile>) CacheFiles.profilesHolder.getValue()).get(0).name);
            assertTrue(new File(SubscriptionStore.subscriptionsFile.getPath()).exists());
        }
    }

    @Test
    public void importSavesEachEntryAndSkipsABrokenOne() throws Exception {
        // The entry named Bad holds content that is not a config, so the import is expected to
        // skip it and keep going.
        H1.ImportData data = H1.ImportData.parse(new JSONObject("{\"configs\": [{\"name\": \"Bad\", \"content\": \"nonsense\"},"
                + " {\"name\": \"Trojan\", \"content\": \"trojan://pw@example.org:443\"}],"
                + " \"ikev2\": [{\"name\": \"IK\", \"server\": \"example.org\"}],"
                + " \"sstp\": [{\"name\": \"ST\", \"server\": \"example.org:443\"}],"
                + " \"profiles\": [{\"id\": \"x\", \"name\": \"Json\", \"type\": \"json\", \"config\": \"{}\"}],"
                + " \"username\": \"u\", \"password\": \"p\"}"), "", "");
        H1.ImportState.pending.setValue(data);
        app.vpn.ui.VpnViewModel viewModel = new app.vpn.ui.VpnViewModel(org.robolectric.RuntimeEnvironment.getApplication());
        // invokeSuspend runs the task body directly, with no continuation.
        new app.vpn.ui.RestoreProfilesTask(viewModel, null).invokeSuspend(Unit.INSTANCE);
        StringBuilder saved = new StringBuilder();
        for (I1.Profile p : (List<I1.Profile>) CacheFiles.profilesHolder.getValue()) saved.append(p.name).append(':').append(p.type).append(' ');
        // Bad is absent, each remaining entry is saved once, and an extra SSTP profile of type
        // sstp is also expected. The pending import is cleared afterward.
        assertEquals("Trojan:trojan IK:ikev2 Json:json ST:sstp SSTP:sstp ", saved.toString());
        assertNull(H1.ImportState.pending.getValue());
    }

    @Test
    public void anImportLinkOpeningTheAppBecomesThePendingImport() {
        // link and servers are URL-encoded query parameters; setup runs MainActivity through its
        // start-up with this intent.
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(
                "norvitix://import?link=trojan%3A%2F%2Fpw%40example.org%3A443%23Linked&servers=http%3A%2F%2F127.0.0.1%2Fs"));
        org.robolectric.android.controller.ActivityController<com.norvitix.app.MainActivity> activity =
                org.robolectric.Robolectric.buildActivity(com.norvitix.app.MainActivity.class, link).setup();
        H1.ImportData data = (H1.ImportData) H1.ImportState.pending.getValue();
        assertEquals("trojan://pw@example.org:443#Linked", data.rawConfigs.get(0).content);
        assertEquals("Linked", data.rawConfigs.get(0).name);
        assertEquals("http://127.0.0.1/s", data.serverSource);
        // The link carries no config source, so that field stays empty.
        assertEquals("", data.configSource);
        H1.ImportState.pending.setValue(null);
        // After the pending import is cleared, recreating the activity must not import the same
        // link again.
        activity.recreate();
        assertNull(H1.ImportState.pending.getValue());
    }

    @Test
    public void aRestoreFetchesTheServersItLacks() throws Exception {
        try (ProviderServer provider = new ProviderServer(ProviderServer.DATA, 0)) {
            List<Object> none = Collections.emptyList();
            // Only a server list URL is given, so the task's one job is to fetch servers.
            H1.ImportState.pending.setValue(new H1.ImportData((List) none, (List) none, (List) none, (List) none, "", "", "", provider.baseUrl() + "/api/servers"));
            app.vpn.ui.VpnViewModel viewModel = new app.vpn.ui.VpnViewModel(org.robolectric.RuntimeEnvironment.getApplication());
            new app.vpn.ui.RestoreProfilesTask(viewModel, null).invokeSuspend(Unit.INSTANCE);
            // The fetch finishes in the background, so the loop idles the main looper and sleeps
            // 30 ms for up to 100 rounds (about 3 s) until isBusy turns false.
            for (int i = 0; i < 100 && (Boolean) viewModel.isBusy.getValue(); i++) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
            assertEquals("srv-de", ((List<I1.Profile>) I1.ServerRepository.servers.getValue()).get(0).id);
        }
    }
}

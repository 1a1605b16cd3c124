/*
 * Runs the app's login, session refresh, server-list and update code against a local
 * ProviderServer that is started fresh for every test. Since the test uses a plain Application,
 * setUp wires the settings and session preferences, the profiles file and an empty profile list by
 * hand and points the API base and update URL at the provider. Each test calls a Kotlin entry
 * point or coroutine body directly and checks the shared holders and files it leaves behind.
 */
package app.vpn.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ui.AppScreensKt;
import model.Ikev2Status;
import servers.ProviderServer;
import state.DefaultVpnState;
import updater.AppUpdater;
import updater.UpdateStatus;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProviderTest {
    private ProviderServer provider;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the provider bind any free port, and baseUrl reports the one it got.
        provider = new ProviderServer(ProviderServer.DATA, 0);
        app = RuntimeEnvironment.getApplication();
        com.norvitix.app.SettingsStore.prefs = app.getSharedPreferences("settings", 0);
        com.norvitix.app.SettingsStore.prefs.edit().putString("api_base", provider.baseUrl())
                .putString("update_url", provider.baseUrl() + "/version.json").commit();
        DefaultVpnState.sessionPrefs = app.getSharedPreferences("session", 0);
        store.CacheFiles.profilesFile = new File(app.getFilesDir(), "profiles.json");
        // Without this, profiles from an earlier test would still be in the shared holder.
        store.CacheFiles.profilesHolder.setValue(new ArrayList<>());
    }

    @After
    public void tearDown() {
        provider.close();
    }

    @Test
    public void loginSavesTheAccount() throws Exception {
        AppScreensKt.loginAndFetchAccount("ali", "ali-pass-1");
        Ikev2Status account = (Ikev2Status) DefaultVpnState.accountHolder.getValue();
        assertEquals("Ali Rezaei", account.displayName);
        // 53,687,091,200 bytes is 50 × 1024³, the limit the provider gives this account.
        assertEquals(53687091200L, account.trafficLimit);
        assertEquals(provider.baseUrl() + "/sub/sub-ali", account.subscriptionData.get(0).url);
        // The session saved in preferences parses back to an account with the same token.
        assertEquals(account.token, ((Ikev2Status) com.norvitix.app.SettingsStore.parseAccount(new org.json.JSONObject(
                DefaultVpnState.sessionPrefs.getString("account", "")))).token);
    }

    @Test
    public void wrongPasswordFailsWithTheProvidersRefusal() {
        // The user name is sent with spaces around it, yet the provider's message names it without
        // them, so it is trimmed on the way; the coroutine body is run directly and its result
        // carries the failure.
        M1.j_2 result = (M1.j_2) new VpnRequestCoroutine(" ali ", "nope", null).invokeSuspend(kotlin.Unit.INSTANCE);
        assertEquals("Wrong password for ali", M1.j_2.a(result.i).getMessage());
    }

    @Test
    public void sessionRefreshStoresThePeersAsProfiles() throws Exception {
        Ikev2Status login = AppScreensKt.loginAndFetchAccount("ali", "ali-pass-1");
        // A copy of the login with its list fields emptied, so the refresh has to fill them from
        // the provider again.
        Ikev2Status bare = Ikev2Status.copy$default(login, null, List.of(), List.of(), List.of(), List.of(), 0);
        new SessionCleanupTask(true, false, bare, null).invokeSuspend(kotlin.Unit.INSTANCE);
        List<String> types = new ArrayList<>();
        for (I1.Profile p : (List<I1.Profile>) store.CacheFiles.profilesHolder.getValue()) types.add(p.name + "/" + p.type);
        // Each peer becomes a profile named after its server, in the order WireGuard, IKEv2,
        // OpenVPN, SSTP, and the refreshed account holds one SSTP peer again.
        assertEquals(List.of("WG Frankfurt/wireguard", "IKEv2 Amsterdam/ikev2", "OpenVPN Paris/openvpn", "SSTP Vienna/sstp"), types);
        assertEquals(1, ((Ikev2Status) DefaultVpnState.accountHolder.getValue()).sstpPeers.size());
    }

    @Test
    public void sessionWithoutPeersIsLeftAlone() throws Exception {
        Ikev2Status login = AppScreensKt.loginAndFetchAccount("sara", "sara-pass-2");
        new SessionCleanupTask(true, false, login, null).invokeSuspend(kotlin.Unit.INSTANCE);
        // An account with no peers is kept as the very same object and adds no profiles.
        assertSame(login, DefaultVpnState.accountHolder.getValue());
        assertEquals(0, ((List<?>) store.CacheFiles.profilesHolder.getValue()).size());
    }

    @Test
    public void serverListLoadsWhileNoServerIsLoaded() throws Exception {
        VpnViewModel vm = new VpnViewModel(app);
        vm.hiddenIds.setValue(List.of("srv-hidden"));
        new ServerListLoader(vm, null).invoke(null, null);
        // The loader finishes asynchronously, so this waits up to about five seconds; with one id
        // hidden the list settles at 2 entries.
        for (int i = 0; i < 200 && ((List<?>) vm.servers.getValue()).isEmpty(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(2, ((List<?>) vm.servers.getValue()).size());
        // Clears the shared server list for the tests that follow.
        I1.ServerRepository.servers.setValue(List.of());
    }

    @Test
    public void newerVersionIsDownloadedOlderIsLatest() throws Exception {
        provider.versionCode = 13;
        // Both checks talk to the same provider, whose version code changes between them; 13
        // counts as not newer and 14 as newer.
        AppUpdater.INSTANCE.checkForUpdate(app, true);
        assertEquals(UpdateStatus.LATEST, AppUpdater.INSTANCE.getStatus().getValue());
        provider.versionCode = 14;
        AppUpdater.INSTANCE.checkForUpdate(app, true);
        assertEquals(UpdateStatus.AVAILABLE, AppUpdater.INSTANCE.getStatus().getValue());
        File apk = new File(app.getExternalFilesDir("updates"), "xvpn-14.apk");
        // The download finishes in the background, so this waits up to five seconds for
        // xvpn-14.apk and then compares its bytes with what the provider serves for version 14.
        for (int i = 0; i < 100 && !apk.exists(); i++) Thread.sleep(50);
        assertArrayEquals(ProviderServer.updateFile(14), Files.readAllBytes(apk.toPath()));
    }
}

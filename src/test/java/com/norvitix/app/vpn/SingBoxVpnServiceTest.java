/*
 * Runs SingBoxVpnService under Robolectric through the same intents the view model and the
 * notification send, and follows the shared VpnState until it reaches the expected status.
 * TunShadow records the last tunnel built, so the tests can check its addresses, routes, DNS and
 * excluded apps and push bytes into its device. Besides a full connect and disconnect, the tests
 * cover a server-list entry, a configuration the core rejects, a start with no profile selected,
 * and a stop that lands while the start is still running.
 */
package com.norvitix.app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import app.vpn.ui.VpnViewModel;
import servers.TunShadow;

@RunWith(RobolectricTestRunner.class)
public class SingBoxVpnServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the service for the intent the view model started, as Android would. */
    private ServiceController<SingBoxVpnService> startedService() {
        // Reads the last intent passed to startService; create and onStartCommand then run with
        // start id 1, which the later stop commands follow with 2.
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(SingBoxVpnService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Polls up to 200 times, about five seconds, idling the main looper each time because the
     * status changes as background and posted work finish; the final assert reports the status
     * actually reached.
     */
    static void awaitStatus(ConnectionStatus status) throws InterruptedException {
        for (int i = 0; i < 200 && VpnState.INSTANCE.getStatus().getValue() != status; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertEquals(status, VpnState.INSTANCE.getStatus().getValue());
    }

    @Test
    public void vlessProfileConnectsThroughTheCoreAndDisconnects() throws Exception {
        // com.bank is the only excluded app, so the tunnel's disallowed list must be it followed
        // by the app's own package.
        settings.SettingsStore.prefs.edit().putStringSet("excluded_apps", Collections.singleton("com.bank")).commit();
        I1.Profile profile = store.CacheFiles.saveRaw("Germany", "vless://0a1b2c3d-0000-4000-8000-000000000001@127.0.0.1:20443?security=none#Germany");
        VpnViewModel viewModel = new VpnViewModel(app);
        viewModel.connect(profile.id);
        ServiceController<SingBoxVpnService> service = startedService();
        awaitStatus(ConnectionStatus.CONNECTED);

        TunShadow.Tun tun = TunShadow.last;
        // The tunnel gets one IPv4 /30 and one IPv6 /126 address, a default IPv4 route and a
        // single DNS server.
        assertEquals("[172.19.0.1/30, fdfe:dcba:9876::1/126]", tun.addresses.toString());
        assertTrue(tun.routes.contains("0.0.0.0/0"));
        assertEquals(1, tun.dnsServers.size());
        assertEquals(List.of("com.bank", app.getPackageName()), tun.disallowedApplications);
        // 1200 bytes written into the tunnel device must show up as the uplink total; the loop
        // waits up to three seconds for the first count.
        tun.device.getOutputStream().write(new byte[1200]);
        for (int i = 0; i < 100 && ((TrafficStats) VpnState.INSTANCE.getStats().getValue()).getUplinkTotal() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        assertEquals(1200, ((TrafficStats) VpnState.INSTANCE.getStats().getValue()).getUplinkTotal());
        // No log line may contain the escape character, so escape sequences never reach the log
        // list.
        assertTrue(((List<?>) VpnState.INSTANCE.getLogs().getValue()).stream().noneMatch(l -> l.toString().contains("\u001b")));

        // The foreground notification shows the connected status and a disconnect action as its
        // first button.
        Notification notification = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1001);
        assertEquals(app.getString(com.norvitix.app.R.string.status_connected), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(com.norvitix.app.R.string.disconnect), notification.actions[0].title.toString());
        // The intent saved in that action's PendingIntent is fed to the running service as start
        // id 2, which must tear the connection down and clear the active profile.
        Intent disconnect = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        service.withIntent(disconnect).startCommand(0, 2);
        awaitStatus(ConnectionStatus.DISCONNECTED);
        assertEquals(null, VpnState.INSTANCE.getActiveProfileId().getValue());
    }

    @Test
    public void aServerFromTheListConnectsLikeAProfile() throws Exception {
        // The id srv-de exists only in the server list, not among saved profiles, yet connect
        // accepts it and keeps it as the active id.
        I1.ServerRepository.servers.setValue(List.of(new I1.Profile("srv-de", "Germany", "vless",
                "vless://0a1b2c3d-0000-4000-8000-000000000001@127.0.0.1:20443?security=none#Germany")));
        try {
            VpnViewModel viewModel = new VpnViewModel(app);
            viewModel.connect("srv-de");
            ServiceController<SingBoxVpnService> service = startedService();
            awaitStatus(ConnectionStatus.CONNECTED);
            assertEquals("srv-de", VpnState.INSTANCE.getActiveProfileId().getValue());
            viewModel.disconnect();
            // disconnect starts the service again, and that intent is forwarded to the running
            // service as Android would deliver it.
            service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
            awaitStatus(ConnectionStatus.DISCONNECTED);
        } finally {
            // The server list is shared, so it is emptied even when an assertion fails.
            I1.ServerRepository.servers.setValue(List.of());
        }
    }

    @Test
    public void aConfigTheCoreRefusesEndsDisconnectedWithTheError() throws Exception {
        VpnState.INSTANCE.getLastError().setValue(null);
        // An outbound with only a tag is saved as a raw profile; the core refuses it, so the start
        // ends DISCONNECTED with an error set.
        I1.Profile profile = store.CacheFiles.saveRaw("Broken", "{\"outbounds\": [{\"tag\": \"x\"}]}");
        new VpnViewModel(app).connect(profile.id);
        startedService();
        awaitStatus(ConnectionStatus.DISCONNECTED);
        assertTrue(VpnState.INSTANCE.getLastError().getValue() != null);
    }

    @Test
    public void noSelectedProfileIsReported() throws Exception {
        VpnState.INSTANCE.getStatus().setValue(ConnectionStatus.DISCONNECTED);
        settings.SettingsStore.prefs.edit().remove("selected_profile").commit();
        // The intent carries no profile id and selected_profile was removed, so there is nothing
        // to connect.
        SingBoxVpnService service = Robolectric.buildService(SingBoxVpnService.class, new Intent(app, SingBoxVpnService.class)).create().startCommand(0, 1).get();
        assertEquals("No profile selected", VpnState.INSTANCE.getLastError().getValue());
        assertEquals(ConnectionStatus.DISCONNECTED, VpnState.INSTANCE.getStatus().getValue());
        // Started in the foreground, it enters it and stops.
        assertTrue(shadowOf(service).isForegroundStopped() && shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aStopDuringTheStartLeavesNoTunOpen() throws Exception {
        I1.Profile profile = store.CacheFiles.saveRaw("Germany", "vless://0a1b2c3d-0000-4000-8000-000000000001@127.0.0.1:20443?security=none#Germany");
        SingBoxVpnService service = Robolectric.buildService(SingBoxVpnService.class).create().get();
        // The stop's teardown has already run when the start thread reaches the core.
        VpnState.INSTANCE.getStatus().setValue(ConnectionStatus.DISCONNECTED);
        // Run directly, startCore must see the DISCONNECTED status and leave it as it is instead
        // of reporting CONNECTED.
        SingBoxVpnService.startCore(profiles.CacheFiles.load(profile.id), service);
        assertEquals(ConnectionStatus.DISCONNECTED, VpnState.INSTANCE.getStatus().getValue());
        // The timeout makes a read on a still-open tunnel fail after five seconds instead of
        // blocking; -1 means the tunnel was closed.
        TunShadow.last.device.setSoTimeout(5000);
        assertEquals(-1, TunShadow.last.device.getInputStream().read());
    }
}

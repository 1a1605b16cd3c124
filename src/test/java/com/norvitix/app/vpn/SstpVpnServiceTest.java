/*
 * Drives the SSTP VPN service end to end against a local SstpServer on an ephemeral port. A
 * profile is saved and VpnViewModel.connect issues the start intent, which the test hands to a
 * Robolectric service controller itself. TunShadow.last exposes the tun the service built; its
 * device is a socket the test writes packets into and reads replies from. Status and errors live
 * in shared singletons (ConnectionStatus through SingBoxVpnServiceTest.awaitStatus, and
 * VpnState.INSTANCE), so each test waits on them rather than on return values.
 */
package com.norvitix.app.vpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.vpn.ui.VpnViewModel;
import servers.SstpServer;
import servers.TunShadow;

@RunWith(RobolectricTestRunner.class)
public class SstpVpnServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Intent from the most recent connect; the restart test sends it a second time to the same
     * service.
     */
    private Intent started;

    private ServiceController<SstpVpnService> connect(SstpServer server, String password) throws Exception {
        String json = new JSONObject().put("name", "SSTP").put("server", "127.0.0.1:" + server.port())
                .put("username", "sstp-user").put("password", password).put("caCert", SstpServer.caCert()).toString();
        I1.Profile profile = store.CacheFiles.saveSstp("SSTP", json);
        new VpnViewModel(app).connect(profile.id);
        started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(SstpVpnService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void connectsCarriesPacketsAndDisconnects() throws Exception {
        // com.bank must come back in the tun's disallowed applications list.
        settings.SettingsStore.prefs.edit().putStringSet("excluded_apps", Collections.singleton("com.bank")).commit();
        try (SstpServer server = new SstpServer(0, "10.20.0.2", Arrays.asList("10.20.0.53"))) {
            connect(server, "sstp-secret");
            SingBoxVpnServiceTest.awaitStatus(ConnectionStatus.CONNECTED);
            TunShadow.Tun tun = TunShadow.last;
            assertEquals(List.of("10.20.0.2/32"), tun.addresses);
            assertEquals(List.of("10.20.0.53"), tun.dnsServers);
            assertEquals(List.of("com.bank"), tun.disallowedApplications);

            // An IPv4 packet from 10.20.0.2 to 10.0.0.9 comes back with the addresses swapped.
            byte[] packet = new byte[28];
            // IPv4 header: version 4 with a 20-byte header, total length 28 in byte 3, TTL 64,
            // protocol 17 (UDP), then the source and destination addresses at offset 12.
            packet[0] = 0x45;
            packet[3] = 28;
            packet[8] = 64;
            packet[9] = 17;
            System.arraycopy(new byte[]{10, 20, 0, 2, 10, 0, 0, 9}, 0, packet, 12, 8);
            tun.device.getOutputStream().write(packet);
            byte[] back = new byte[28];
            InputStream input = tun.device.getInputStream();
            // Without a read timeout, a lost reply would hang the test instead of failing it.
            tun.device.setSoTimeout(5000);
            // read may return fewer bytes than asked for, so the loop adds up counts until all 28
            // have arrived.
            for (int n = 0; n < 28; ) n += input.read(back, n, 28 - n);
            assertArrayEquals(new byte[]{10, 0, 0, 9, 10, 20, 0, 2}, Arrays.copyOfRange(back, 12, 20));

            new VpnViewModel(app).disconnect();
            // disconnect emits its own start intent, which is delivered as start id 2.
            Robolectric.buildService(SstpVpnService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 2);
            SingBoxVpnServiceTest.awaitStatus(ConnectionStatus.DISCONNECTED);
        }
    }

    @Test
    public void aSecondStartReplacesTheConnectedTunnel() throws Exception {
        try (SstpServer server = new SstpServer(0, "10.20.0.2", Arrays.asList("10.20.0.53"))) {
            ServiceController<SstpVpnService> service = connect(server, "sstp-secret");
            SingBoxVpnServiceTest.awaitStatus(ConnectionStatus.CONNECTED);
            TunShadow.Tun first = TunShadow.last;
            // Redelivering the same intent while connected must tear down the first tunnel, so its
            // device reads end of stream (-1) rather than timing out.
            service.withIntent(started).startCommand(0, 2);
            first.device.setSoTimeout(5000);
            assertEquals(-1, first.device.getInputStream().read());
            // Waits up to about 5 s (200 × 25 ms) for the service to publish a new tun.
            for (int i = 0; i < 200 && TunShadow.last == first; i++) Thread.sleep(25);
            SingBoxVpnServiceTest.awaitStatus(ConnectionStatus.CONNECTED);
            service.destroy();
        }
    }

    @Test
    public void wrongPasswordEndsDisconnectedWithTheError() throws Exception {
        try (SstpServer server = new SstpServer(0, "10.20.0.2", Arrays.asList("10.20.0.53"))) {
            connect(server, "wrong");
            // Polls up to about 5 s for an error to appear, then requires the status to settle on
            // DISCONNECTED.
            for (int i = 0; i < 200 && VpnState.INSTANCE.getLastError().getValue() == null; i++) Thread.sleep(25);
            SingBoxVpnServiceTest.awaitStatus(ConnectionStatus.DISCONNECTED);
            assertTrue(String.valueOf(VpnState.INSTANCE.getLastError().getValue()).contains("authentication"));
        }
    }
}

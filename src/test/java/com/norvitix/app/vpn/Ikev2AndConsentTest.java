/*
 * Covers how profiles of different kinds start a connection. An IKEv2 profile follows a
 * connectivity network callback from CONNECTING to CONNECTED; an OpenVPN profile, and IKEv2 below
 * Android 11, only set an error message; a VLESS profile first asks for VPN consent and starts the
 * service only when the consent activity returns OK.
 */
package com.norvitix.app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.util.ReflectionHelpers;

import app.ui.main.ProfileAction;
import app.vpn.ui.VpnViewModel;
import com.norvitix.app.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class Ikev2AndConsentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Saves an IKEv2 profile from a JSON description with a local server, credentials and an empty
     * CA certificate; callers use its generated id.
     */
    private I1.Profile ikev2() throws Exception {
        return store.CacheFiles.saveIkev2("IKEv2", "127.0.0.1", new JSONObject().put("name", "IKEv2").put("server", "127.0.0.1")
                .put("username", "ali").put("password", "pw").put("remoteId", "127.0.0.1").put("caCert", "").toString());
    }

    @Test
    public void ikev2StartsAndFollowsTheVpnNetwork() throws Exception {
        VpnViewModel viewModel = new VpnViewModel(app);
        // Connecting an IKEv2 profile sets CONNECTING at once, before any network is reported.
        viewModel.connect(ikev2().id);
        assertEquals(ConnectionStatus.CONNECTING, VpnState.INSTANCE.getStatus().getValue());
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Delivering a network to every registered callback is what moves the status on to
        // CONNECTED.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(7));
        }
        assertEquals(ConnectionStatus.CONNECTED, VpnState.INSTANCE.getStatus().getValue());
        viewModel.disconnect();
        assertEquals(ConnectionStatus.DISCONNECTED, VpnState.INSTANCE.getStatus().getValue());
        // Disconnecting also clears the active profile id.
        assertNull(VpnState.INSTANCE.getActiveProfileId().getValue());
    }

    @Test
    public void ikev2BelowAndroid11AndOpenVpnShowTheirMessages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        I1.Profile openVpn = store.CacheFiles.writeOpenVpn("OVPN", "{\"name\":\"OVPN\",\"config\":\"remote 127.0.0.1 1194\"}");
        new ProfileAction(0, activity).invoke(openVpn.id);
        // An OpenVPN profile only stores a message in lastError.
        assertEquals(activity.getString(0x7f0e008c), VpnState.INSTANCE.getLastError().getValue());
        // SDK_INT is a static field shared by the whole run, so it is put back in finally even if
        // the action throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            new ProfileAction(0, activity).invoke(ikev2().id);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(activity.getString(0x7f0e003e), VpnState.INSTANCE.getLastError().getValue());
        // Neither action started a service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void consentIsAskedAndConnectsOnlyAfterItIsGiven() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.uiState = new VpnViewModel(app);
        I1.Profile vless = store.CacheFiles.saveRaw("Germany", "vless://0a1b2c3d-0000-4000-8000-000000000001@127.0.0.1:20443#Germany");
        Intent consent = new Intent("android.net.vpn.CONSENT");
        // Makes VpnService.prepare return this intent, which signals that consent is still needed.
        ShadowVpnService.setPrepareResult(consent);
        // The same profile is tried twice: a cancelled consent must start no service, while an
        // accepted one must start the service with the profile id as its extra.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            new ProfileAction(0, activity).invoke(vless.id);
            Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(consent, asked);
            shadowOf(activity).receiveResult(asked, result, null);
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(result == Activity.RESULT_OK ? vless.id : null,
                    started == null ? null : started.getStringExtra(SingBoxVpnService.EXTRA_PROFILE_ID));
        }
    }
}

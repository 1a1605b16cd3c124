package com.norvitix.app.vpn

import config.Ikev2Config
import system.SystemServices
import com.norvitix.app.vpn.VpnState.INSTANCE as VpnState

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Ikev2VpnProfile
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.PlatformVpnProfile
import android.net.VpnManager
import android.os.Build

import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import org.json.JSONObject

/** Manages an IKEv2 VPN profile via [VpnManager] + [PlatformVpnProfile] (API 30+). */
object Ikev2Manager {

    // Connectivity-manager callback that flips status based on VPN transport availability.
    private var netCallback: ConnectivityManager.NetworkCallback? = null
    // Profile id currently being brought up via provisioned VpnManager (null when idle).
    private var activeProfileId: String? = null

    fun isSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Malformed JSON yields null rather than throwing. Missing keys come back from optString as
     * empty strings instead of failing.
     */
    fun configOf(source: String): Ikev2Config? = runCatching {
        val o = JSONObject(source)
        Ikev2Config(
            name = o.optString("name"),
            server = o.optString("server"),
            username = o.optString("username"),
            password = o.optString("password"),
            remoteId = o.optString("remoteId"),
            caCert = o.optString("caCert"),
        )
    }.getOrNull()

    private fun parseCa(pem: String): X509Certificate? = runCatching {
        // This returns from parseCa itself, so a blank PEM gives null without parsing. Parse or
        // cast failures also end as null through runCatching.
        if (pem.isBlank()) return null
        CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(pem.toByteArray())) as X509Certificate
    }.getOrNull()

    private fun buildProfile(cfg: model.Ikev2Config): Ikev2VpnProfile {
        val builder = Ikev2VpnProfile.Builder(
            cfg.server,
            cfg.username.ifBlank { cfg.server },
        )
        val ca = parseCa(cfg.caCert)
        // A blank or unparsable caCert passes null as the root CA here.
        return builder.setAuthUsernamePassword(cfg.username, cfg.password, ca).build()
    }

    /** Stage the profile so a foreground activity can prompt for VPN consent. Returns the consent Intent, if any. */
    fun provision(context: Context, cfg: model.Ikev2Config): Intent? {
        val vpnService = context.getSystemService(VpnManager::class.java)
        return vpnService.provisionVpnProfile(buildProfile(cfg))
    }

    /**
     * Start a previously-provisioned profile. Call [provision] + user consent first.
     * Returns immediately; status updates via the network callback registered in
     * [registerNetworkWatch].
     */
    fun start(context: Context, profileId: String, cfg: model.Ikev2Config) {
        val ctx = context.applicationContext
        val vpnService = ctx.getSystemService(VpnManager::class.java)
        // Re-provision so the profile matches what we intend to start.
        vpnService.provisionVpnProfile(buildProfile(cfg))
        // The id is set before the callback is registered, so an early onAvailable already sees an
        // active profile.
        activeProfileId = profileId
        VpnState.status.value = ConnectionStatus.CONNECTING
        VpnState.lastError.value = null
        VpnState.activeProfileId.value = profileId
        // The watch is registered before starting, so the transport coming up is not missed.
        registerNetworkWatch(ctx)
        // Failures are caught here, so callers never see an exception from start.
        runCatching { vpnService.startProvisionedVpnProfile() }
            .onFailure {
                // Error surfacing -- expose engine/API message + reset state so UI shows failure.
                VpnState.lastError.value = it.message ?: "IKEv2 failed to start"
                VpnState.status.value = ConnectionStatus.DISCONNECTED
                VpnState.activeProfileId.value = null
                unregisterNetworkWatch(ctx)
                activeProfileId = null
            }
    }

    /**
     * Observe system VPN transport so [VpnState.status] reflects reality. When the VPN
     * transport appears we mark CONNECTED; when it drops (and we didn't initiate stop) we
     * clear state so the UI resets (session drop reset). Only active while a provisioned
     * IKEv2 profile is being managed by [start].
     */
    private fun registerNetworkWatch(context: Context) {
        // Dropping any earlier callback keeps repeated starts from stacking callbacks.
        unregisterNetworkWatch(context)
        val cm = SystemServices.connectivityService(context) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Without an active profile, other VPN networks never flip the status to
                // CONNECTED.
                if (activeProfileId != null) VpnState.status.value = ConnectionStatus.CONNECTED
            }

            override fun onLost(network: Network) {
                // Only reset if no user-initiated stop is in progress, so we don't clobber
                // an explicit DISCONNECTED.
                if (VpnState.status.value != ConnectionStatus.STOPPING) {
                    VpnState.status.value = ConnectionStatus.DISCONNECTED
                    VpnState.activeProfileId.value = null
                    activeProfileId = null
                }
            }
        }
        netCallback = cb
        // A failed registration is swallowed, and the status then stays CONNECTING.
        runCatching { cm.registerNetworkCallback(request, cb) }
    }

    private fun unregisterNetworkWatch(context: Context) {
        netCallback?.let {
            runCatching {
                (SystemServices.connectivityService(context) as ConnectivityManager).unregisterNetworkCallback(it)
            }
        }
        netCallback = null
    }

    fun disconnect(context: Context) {
        val ctx = context.applicationContext
        // This must come before stopping, so onLost during teardown leaves the final state to this
        // method.
        VpnState.status.value = ConnectionStatus.STOPPING
        // VpnManager calls are skipped below API 30.
        if (isSupported()) {
            runCatching {
                (ctx.getSystemService(VpnManager::class.java)).stopProvisionedVpnProfile()
            }
        }
        unregisterNetworkWatch(ctx)
        VpnState.reset()
        VpnState.status.value = ConnectionStatus.DISCONNECTED
        VpnState.activeProfileId.value = null
        activeProfileId = null
    }
}

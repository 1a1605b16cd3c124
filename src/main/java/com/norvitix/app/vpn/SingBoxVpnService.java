/*
 * Runs a foreground Android VPN whose packet handling is done by a libbox command server, and
 * answers libbox's platform callbacks through the Android VpnService API. A connect intent reaches
 * onStartCommand and then startVpn, which resolves a profile, sets the shared VpnState to
 * CONNECTING, shows the foreground notification and starts a worker thread. startCore checks the
 * config, starts the server and moves the state from CONNECTING to CONNECTED only by
 * compare-and-set. While the server runs, it calls back here to open the tun with
 * VpnService.Builder, protect sockets, list interfaces and follow the default network. Stopping
 * sets STOPPING and starts another worker thread; teardown releases the status client, server,
 * network callback and tun in that order, resets VpnState and stops the service.
 */
package com.norvitix.app.vpn;

import kotlin.text.StringsKt;
import kotlin.LazyKt;

import platform.ClientRunnable;
import platform.ForegroundControl;
import platform.NotificationExtras;
import platform.SystemServices;

import app.vpn.ui.SettingsAction;
import tasks.StatusListener;

import kotlin.Result.Failure;
import kotlin.Lazy;
import kotlin.Unit;

import app.ui.CoroutineUtilsKt;
import app.ui.EmptyLists;

import kotlin.jvm.functions.Function2;

import notifications.ActionCompat;
import notifications.NotificationApi20;
import notifications.NotificationApi21;
import notifications.NotificationApi23;
import notifications.NotificationApi24;
import notifications.NotificationApi26;
import notifications.NotificationApi28;
import notifications.NotificationApi29;
import notifications.NotificationApi31;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import settings.SettingsStore;

import runnables.TunRunnable;

import profiles.CacheFiles;
import profiles.ProfileConfig;

import collection.CompactSet;

import content.ServiceStarter;

import icons.IconConverter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;
import androidx.lifecycle.C_2;

import com.norvitix.app.MainActivity;
import com.norvitix.app.R;


import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import libbox.CommandServer;
import libbox.CommandServerHandler;
import libbox.ConnectionOwner;
import libbox.InterfaceUpdateListener;
import libbox.Libbox;
import libbox.LocalDNSTransport;
import libbox.NetworkInterfaceIterator;
import libbox.OverrideOptions;
import libbox.PlatformInterface;
import libbox.RoutePrefix;
import libbox.RoutePrefixIterator;
import libbox.StringIterator;
import libbox.SystemProxyStatus;
import libbox.TunOptions;
import libbox.WIFIState;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Foreground VPN service built on libbox CommandServer:
 *  - configures the tun via VpnService.Builder from libbox's TunOptions
 *  - supplies sing-box its platform interface (routes, packages, interface monitoring)
 *  - runs the CommandServer
 */
public final class SingBoxVpnService extends VpnService implements CommandServerHandler, PlatformInterface {

    /**
     * Sent by Companion.connect. onStartCommand only checks for ACTION_DISCONNECT, so this action,
     * any other action or no action at all leads to a connect.
     */
    public static final String ACTION_CONNECT = "com.norvitix.app.CONNECT";
    /**
     * Used by Companion.disconnect and by the notification's disconnect button. It is the only
     * action that onStartCommand treats specially.
     */
    public static final String ACTION_DISCONNECT = "com.norvitix.app.DISCONNECT";
    /**
     * Carries the profile id for a connect. When it is absent, startVpn falls back to the
     * "selected_profile" preference.
     */
    public static final String EXTRA_PROFILE_ID = "profile_id";
    public static final Companion Companion = new Companion(null);

    /**
     * Stored by startCore only after start() has returned, and cleared by teardown. onDestroy
     * closes it if it is still set.
     */
    private CommandServer commandServer;
    /**
     * Descriptor returned by establish() in openTun. The raw int handed to libbox belongs to it,
     * so it must stay open until teardown closes it.
     */
    private ParcelFileDescriptor tunFd;
    /**
     * Registered by startDefaultInterfaceMonitor and unregistered by closeDefaultInterfaceMonitor
     * or teardown. A null value means there is nothing to unregister.
     */
    private ConnectivityManager.NetworkCallback defaultNetworkCallback;
    /**
     * Listener that the network callbacks report to. It is read at callback time, so clearing it
     * makes late callbacks return early in notifyDefaultInterface.
     */
    private InterfaceUpdateListener interfaceListener;

    /**
     * The connectivity manager is resolved on first use and then reused by every network method.
     */
    private final Lazy connectivity$delegate = LazyKt.lazy(new SettingsAction(2, this));

    private final ConnectivityManager getConnectivity() {
        return (ConnectivityManager) this.connectivity$delegate.getValue();
    }

    public static final ConnectivityManager createConnectivity(SingBoxVpnService service) {
        return (ConnectivityManager) SystemServices.connectivityManager(service);
    }

    // ---------------- Service lifecycle ----------------

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service. A null intent has no
        // action and no profile extra, so it becomes a connect with the saved profile.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_DISCONNECT.equals(action)) {
            stopVpn();
            // Not sticky, so the system does not recreate the service after a disconnect.
            return START_NOT_STICKY;
        }
        String profileId = intent != null ? intent.getStringExtra(EXTRA_PROFILE_ID) : null;
        startVpn(profileId);
        // Sticky, so the system recreates a killed service and onStartCommand runs again with a
        // null intent.
        return START_STICKY;
    }

    @Override
    public void onRevoke() {
        // The system calls onRevoke when VPN permission is withdrawn. Stopping first moves the
        // state to STOPPING before the base class handles the revoke.
        stopVpn();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        // Closes a server that teardown has not already closed. A failure is caught and handed to
        // CoroutineUtilsKt.failure, so super.onDestroy always runs.
        try {
            CommandServer commandServer = this.commandServer;
            if (commandServer != null) {
                commandServer.close();
            }
        } catch (Throwable e) {
            CoroutineUtilsKt.failure(e);
        }
        super.onDestroy();
    }

    private final void startVpn(String profileId) {
        VpnState vpnState = VpnState.INSTANCE;
        MutableStateFlow status = vpnState.getStatus();
        // A second connect while CONNECTING or CONNECTED is ignored, so only one worker thread
        // starts the core. STOPPING and DISCONNECTED both let the connect through.
        if (((MutableStateFlow) status).getValue() == ConnectionStatus.CONNECTED || vpnState.getStatus().getValue() == ConnectionStatus.CONNECTING) {
            return;
        }
        if (profileId == null) {
            SharedPreferences sharedPreferences = SettingsStore.prefs;
            if (sharedPreferences == null) {
                // Throws if SettingsStore.prefs was never set. A connect without a profile id
                // therefore needs the settings store initialised first.
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                sharedPreferences = null;
            }
            profileId = sharedPreferences.getString("selected_profile", null);
        }
        // A missing id and a null load result both lead to the failure branch below.
        ProfileConfig profileConfig = profileId != null ? CacheFiles.load(profileId) : null;
        if (profileConfig == null) {
            fail("No profile selected");
            // A service started with startForegroundService must enter the foreground even when it
            // stops at once.
            startForeground(1001, buildNotification(getString(R.string.status_disconnected)));
            // The service leaves the foreground before stopSelf, so the placeholder notification
            // does not stay behind.
            ForegroundControl.release(this);
            stopSelf();
            return;
        }
        // CONNECTING must be set before the worker starts, because startCore only reaches
        // CONNECTED by a compare-and-set from CONNECTING. Clearing lastError stops an earlier
        // failure from still being shown.
        vpnState.getStatus().setValue(ConnectionStatus.CONNECTING);
        vpnState.getLastError().setValue(null);
        vpnState.getActiveProfileId().setValue(profileConfig.id);
        String string = getString(R.string.status_connecting);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // Id 1001 is shared with updateNotification, so later status texts replace this same
        // foreground notification.
        startForeground(1001, buildNotification(string));
        // The profile is handed to a separate thread, so onStartCommand returns without waiting
        // for the core to come up.
        new Thread(new TunRunnable(profileConfig, 4, this)).start();
    }

    private final void stopVpn() {
        VpnState vpnState = VpnState.INSTANCE;
        // While the status is STOPPING, more stop requests (disconnect intents, onRevoke,
        // serviceStop) start no further threads. Any other status, DISCONNECTED included, starts
        // one.
        if (vpnState.getStatus().getValue() != ConnectionStatus.STOPPING) {
            vpnState.getStatus().setValue(ConnectionStatus.STOPPING);
            new Thread(new ClientRunnable(9, this))
            .start();
        }
    }

    /**
     * Only records the message and marks the state DISCONNECTED. Resources are released elsewhere,
     * which is why startCore follows it with stopVpn.
     */
    private final void fail(String message) {
        VpnState vpnState = VpnState.INSTANCE;
        vpnState.getLastError().setValue(message);
        vpnState.getStatus().setValue(ConnectionStatus.DISCONNECTED);
    }

    /**
     * Each release step has its own try, so a failure in one step never skips the steps after it.
     * The status client stops first and the tun closes last, and the state is published only after
     * every resource has been handled.
     */
    public static final void teardown(SingBoxVpnService service) {
        try {
            StatusClient.INSTANCE.stop();
        } catch (Throwable e) {
            CoroutineUtilsKt.failure(e);
        }
        try {
            CommandServer commandServer = service.commandServer;
            if (commandServer != null) {
                // closeService stops the running service inside the server before close() shuts
                // the server itself down.
                commandServer.closeService();
            }
        } catch (Throwable e2) {
            CoroutineUtilsKt.failure(e2);
        }
        try {
            CommandServer commandServer2 = service.commandServer;
            if (commandServer2 != null) {
                commandServer2.close();
            }
        } catch (Throwable e3) {
            CoroutineUtilsKt.failure(e3);
        }
        // Clearing the field stops onDestroy from closing the same server a second time.
        service.commandServer = null;
        try {
            if (service.defaultNetworkCallback != null) {
                service.getConnectivity().unregisterNetworkCallback(service.defaultNetworkCallback);
            }
            service.defaultNetworkCallback = null;
        } catch (Throwable e4) {
            CoroutineUtilsKt.failure(e4);
        }
        try {
            ParcelFileDescriptor parcelFileDescriptor = service.tunFd;
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        } catch (Throwable e5) {
            CoroutineUtilsKt.failure(e5);
        }
        // The tun field is cleared even when close() threw, so a later openTun replaces it
        // cleanly.
        service.tunFd = null;
        VpnState vpnState2 = VpnState.INSTANCE;
        // Status and active profile are set after reset(), so they end as DISCONNECTED and null
        // whatever reset() changes.
        vpnState2.reset();
        vpnState2.getStatus().setValue(ConnectionStatus.DISCONNECTED);
        vpnState2.getActiveProfileId().setValue(null);
        ForegroundControl.release(service);
        service.stopSelf();
    }

    /**
     * The config is checked before any server exists, so a bad profile fails without starting one.
     * The server is stored once it has started, so a teardown closes it even when the service start
     * throws; CONNECTED is set only after the service has started, and only while still CONNECTING.
     */
    public static final void startCore(ProfileConfig profile, SingBoxVpnService service) {
        try {
            String configJson = profile.toConfigJson();
            Libbox.checkConfig(configJson);
            // This service is passed as both the handler and the platform interface. Calls from
            // the server therefore land in serviceStop, openTun and the other overrides here.
            CommandServer newCommandServer = Libbox.newCommandServer(service, service);
            newCommandServer.start();
            service.commandServer = newCommandServer;
            newCommandServer.startOrReloadService(configJson, new OverrideOptions());
            // A stop that came during the start may have torn down before the server and tun were
            // stored: they are torn down here, and the start is not reported as connected.
            if (!VpnState.INSTANCE.getStatus().compareAndSet(ConnectionStatus.CONNECTING, ConnectionStatus.CONNECTED)) {
                teardown(service);
                return;
            }
            String string = service.getString(R.string.status_connected);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            service.updateNotification(string);
            // The status client starts only once CONNECTED holds, and teardown stops it first.
            StatusClient.INSTANCE.start(new StatusListener(2));
        } catch (Exception e) {
            String message = e.getMessage();
            // A null exception message becomes "Failed to start". fail sets DISCONNECTED, which is
            // not STOPPING, so the stopVpn that follows always starts the stop thread and releases
            // whatever server or tun was created.
            service.fail(message == null ? "Failed to start" : message);
            service.stopVpn();
        }
    }

    /**
     * Publishes one traffic snapshot into VpnState.stats, replacing the previous one. It returns
     * Unit so it can serve as a Kotlin function value.
     */
    public static final Unit updateTrafficStats(TrafficStats it) {
        Intrinsics.checkNotNullParameter(it, "it");
        MutableStateFlow stats = VpnState.INSTANCE.getStats();
        stats.getClass();
        stats.setValue(it);
        return Unit.INSTANCE;
    }

    /**
     * A stop requested by libbox takes the same guarded path as a user disconnect.
     */
    @Override
    public void serviceStop() {
        stopVpn();
    }

    @Override
    public void serviceReload() {
    }

    @Override
    public void setSystemProxyEnabled(boolean enabled) {
    }

    @Override
    public WIFIState readWIFIState() {
        return null;
    }

    @Override
    public StringIterator systemCertificates() {
        // Reports an empty list of extra system certificates.
        return new StringList(EmptyLists.strings);
    }

    /**
     * Builds the tun from libbox's options and returns the raw descriptor number. The
     * ParcelFileDescriptor is kept in tunFd so the descriptor stays open.
     */
    @Override
    public int openTun(TunOptions options) {
        Intrinsics.checkNotNullParameter(options, "options");
        VpnService.Builder builder = new VpnService.Builder();
        builder.setMtu(options.getMTU());
        // The session name is the label the system shows for this VPN connection.
        builder.setSession(getString(R.string.app_name));

        RoutePrefixIterator inet4Address = options.getInet4Address();
        Intrinsics.checkNotNullExpressionValue(inet4Address, "getInet4Address(...)");
        // Each address prefix goes to an adapter that wraps this builder. IPv4 and IPv6 are added
        // in separate passes, and addPrefixes skips any single entry that throws.
        addPrefixes(inet4Address, new BinaryServiceAdapter(0, builder));
        RoutePrefixIterator inet6Address = options.getInet6Address();
        Intrinsics.checkNotNullExpressionValue(inet6Address, "getInet6Address(...)");
        addPrefixes(inet6Address, new BinaryServiceAdapter(1, builder));

        if (options.getAutoRoute()) {
            RoutePrefixIterator inet4RouteAddress = options.getInet4RouteAddress();
            Intrinsics.checkNotNullExpressionValue(inet4RouteAddress, "getInet4RouteAddress(...)");
            addRoutesOrDefault(inet4RouteAddress, "0.0.0.0", 0, builder);
            RoutePrefixIterator inet6RouteAddress = options.getInet6RouteAddress();
            Intrinsics.checkNotNullExpressionValue(inet6RouteAddress, "getInet6RouteAddress(...)");
            addRoutesOrDefault(inet6RouteAddress, "::", 0, builder);
            try {
                // An empty DNS value is skipped. A null value fails checkNotNull, and that failure
                // is caught, so the tun still opens without a DNS server.
                String value = options.getDNSServerAddress().getValue();
                Intrinsics.checkNotNull(value);
                if (value.length() > 0) {
                    builder.addDnsServer(value);
                }
            } catch (Throwable e) {
                CoroutineUtilsKt.failure(e);
            }
        }

        StringIterator includePackage = options.getIncludePackage();
        Intrinsics.checkNotNullExpressionValue(includePackage, "getIncludePackage(...)");
        StringIterator excludePackage = options.getExcludePackage();
        Intrinsics.checkNotNullExpressionValue(excludePackage, "getExcludePackage(...)");
        applyPackages(includePackage, excludePackage, builder);

        if (Build.VERSION.SDK_INT >= 29) {
            C_2.e(builder);
        }
        // A non-blocking descriptor means reads return at once instead of waiting for packets.
        builder.setBlocking(false);
        ParcelFileDescriptor establish = builder.establish();
        // establish() returns null when the app is not prepared for VPN use or has lost that
        // permission. The exception then propagates to the caller of openTun.
        if (establish == null) {
            throw new IllegalStateException("VpnService.Builder.establish() returned null");
        }
        // Stored before the number is returned, so teardown can close it even if the start fails
        // later.
        this.tunFd = establish;
        return establish.getFd();
    }

    /**
     * Adds one tun address with its prefix length and returns Unit so it can be used as a function
     * value.
     */
    public static final Unit lambdaAddAddressInet4(VpnService.Builder builder, String addr, int prefix) {
        Intrinsics.checkNotNullParameter(addr, "addr");
        builder.addAddress(addr, prefix);
        return Unit.INSTANCE;
    }

    public static final Unit lambdaAddAddressInet6(VpnService.Builder builder, String addr, int prefix) {
        Intrinsics.checkNotNullParameter(addr, "addr");
        builder.addAddress(addr, prefix);
        return Unit.INSTANCE;
    }

    @Override
    public void autoDetectInterfaceControl(int fd) {
        // protect() keeps this socket's traffic out of the tun. Throwing reports a failed protect
        // to libbox instead of leaving a socket that would loop through the VPN.
        if (!protect(fd)) {
            throw new IllegalStateException("protect(" + fd + ") failed");
        }
    }

    @Override
    public void clearDNSCache() {
    }

    @Override
    public void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) {
        // The listener argument is not compared with the stored one, and any close clears the
        // monitor.
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The listener is cleared before unregistering, so a callback that fires meanwhile finds
        // null and sends nothing.
        this.interfaceListener = null;
        if (this.defaultNetworkCallback != null) {
            try {
                getConnectivity().unregisterNetworkCallback(this.defaultNetworkCallback);
            } catch (Throwable e) {
                CoroutineUtilsKt.failure(e);
            }
        }
        // Cleared even when unregister threw, so teardown does not try again.
        this.defaultNetworkCallback = null;
    }

    @Override
    public NetworkInterfaceIterator getInterfaces() throws SocketException {
        // Takes a snapshot of every Java network interface as a libbox record. Each record holds
        // the name, index, MTU (left unset if reading it throws), CIDR address strings, and flags
        // of 1 when up or 0 when down or unreadable.
        ArrayList arrayList = new ArrayList();
        Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
        Intrinsics.checkNotNullExpressionValue(networkInterfaces, "getNetworkInterfaces(...)");
        while (networkInterfaces.hasMoreElements()) {
            NetworkInterface ni = networkInterfaces.nextElement();
            libbox.NetworkInterface networkInterface = new libbox.NetworkInterface();
            networkInterface.setName(ni.getName());
            networkInterface.setIndex(ni.getIndex());
            try {
                networkInterface.setMTU(ni.getMTU());
            } catch (Throwable e) {
                CoroutineUtilsKt.failure(e);
            }
            Iterable<InterfaceAddress> interfaceAddresses = ni.getInterfaceAddresses();
            Intrinsics.checkNotNullExpressionValue(interfaceAddresses, "getInterfaceAddresses(...)");
            ArrayList arrayList2 = new ArrayList();
            Iterator<InterfaceAddress> it = interfaceAddresses.iterator();
            while (it.hasNext()) {
                InterfaceAddress address = it.next();
                Intrinsics.checkNotNull(address);
                String cidr = toCidr(address);
                // Addresses that toCidr cannot render are dropped, so an interface can end up with
                // an empty list.
                if (cidr != null) {
                    arrayList2.add(cidr);
                }
            }
            networkInterface.setAddresses(new StringList(arrayList2));
            int up;
            try {
                up = ni.isUp() ? 1 : 0;
            } catch (Throwable e2) {
                CoroutineUtilsKt.failure(e2);
                up = 0;
            }
            networkInterface.setFlags(up);
            arrayList.add(networkInterface);
        }
        return new InterfaceList(arrayList);
    }

    @Override
    public ConnectionOwner findConnectionOwner(int protocol, String sourceAddress, int sourcePort, String destinationAddress, int destinationPort) {
        Intrinsics.checkNotNullParameter(sourceAddress, "sourceAddress");
        Intrinsics.checkNotNullParameter(destinationAddress, "destinationAddress");
        // Every call throws once the null checks pass, so no connection is ever matched to an
        // owner here.
        throw new UnsupportedOperationException("not supported");
    }

    @Override
    public SystemProxyStatus getSystemProxyStatus() {
        // Reports the system proxy as unavailable and disabled, which matches
        // setSystemProxyEnabled doing nothing.
        SystemProxyStatus systemProxyStatus = new SystemProxyStatus();
        systemProxyStatus.setAvailable(false);
        systemProxyStatus.setEnabled(false);
        return systemProxyStatus;
    }

    @Override
    public boolean includeAllNetworks() {
        return false;
    }

    @Override
    public LocalDNSTransport localDNSTransport() {
        return null;
    }

    @Override
    public boolean underNetworkExtension() {
        return false;
    }

    @Override
    public boolean usePlatformAutoDetectInterfaceControl() {
        // Returning true makes libbox hand its sockets to autoDetectInterfaceControl for
        // protect().
        return true;
    }

    @Override
    public boolean useProcFS() {
        return false;
    }

    @Override
    public void writeDebugMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public void sendNotification(libbox.Notification notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        try {
            // The body is used when the title is empty, for example title "" and body "Rule
            // updated" gives "Rule updated". The text replaces the foreground notification's
            // status line, and any failure is caught.
            String title = notification.getTitle();
            if (title.length() == 0) {
                title = notification.getBody();
            }
            Intrinsics.checkNotNullExpressionValue(title, "ifEmpty(...)");
            updateNotification(title);
        } catch (Throwable e) {
            CoroutineUtilsKt.failure(e);
        }
    }

    @Override
    public void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The listener is stored before the callback is registered, because the callbacks read the
        // field rather than the argument.
        this.interfaceListener = listener;
        NetworkRequest build = new NetworkRequest.Builder().addCapability(12).build();
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                Intrinsics.checkNotNullParameter(network, "network");
                SingBoxVpnService singBoxVpnService = SingBoxVpnService.this;
                // onAvailable and onCapabilitiesChanged report the network that changed.
                singBoxVpnService.notifyDefaultInterface(network, singBoxVpnService.interfaceListener);
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
                Intrinsics.checkNotNullParameter(network, "network");
                Intrinsics.checkNotNullParameter(caps, "caps");
                SingBoxVpnService singBoxVpnService = SingBoxVpnService.this;
                singBoxVpnService.notifyDefaultInterface(network, singBoxVpnService.interfaceListener);
            }

            @Override
            public void onLost(Network network) {
                Intrinsics.checkNotNullParameter(network, "network");
                SingBoxVpnService singBoxVpnService = SingBoxVpnService.this;
                // The lost network no longer works, so the underlying network is searched again.
                // When none is left, libbox receives the empty "no interface" report.
                singBoxVpnService.notifyDefaultInterface(singBoxVpnService.underlyingNetwork(), SingBoxVpnService.this.interfaceListener);
            }
        };
        // Stored before registering, so close or teardown can unregister it. If registering
        // throws, the field is still set and a later unregister is attempted.
        this.defaultNetworkCallback = networkCallback;
        try {
            getConnectivity().registerNetworkCallback(build, networkCallback);
        } catch (Throwable e) {
            CoroutineUtilsKt.failure(e);
        }
        // Reports the current network at once, so libbox has a default interface before the first
        // callback arrives.
        notifyDefaultInterface(underlyingNetwork(), listener);
    }

    /**
     * A null listener sends nothing. A null network sends an empty name with index -1. A network
     * without link properties or an interface name also sends nothing.
     */
    private final void notifyDefaultInterface(Network network, InterfaceUpdateListener listener) {
        if (listener == null) {
            return;
        }
        if (network == null) {
            try {
                listener.updateDefaultInterface("", -1, false, false);
                return;
            } catch (Throwable e) {
                CoroutineUtilsKt.failure(e);
                return;
            }
        }
        LinkProperties linkProperties = getConnectivity().getLinkProperties(network);
        if (linkProperties != null) {
            String name = linkProperties.getInterfaceName();
            if (name != null) {
                Object indexOrNull;
                try {
                    NetworkInterface byName = NetworkInterface.getByName(name);
                    // The index comes from the Java interface of the same name. When no such
                    // interface exists the result is -1, and when the lookup throws, the
                    // Result.Failure it yields is replaced by -1 below.
                    indexOrNull = byName != null ? Integer.valueOf(byName.getIndex()) : -1;
                } catch (Throwable th) {
                    indexOrNull = CoroutineUtilsKt.failure(th);
                }
                if ((indexOrNull instanceof Failure)) {
                    indexOrNull = -1;
                }
                int intValue = ((Number) indexOrNull).intValue();
                NetworkCapabilities networkCapabilities = getConnectivity().getNetworkCapabilities(network);
                // When capabilities are unavailable the network counts as not metered. The last
                // argument to updateDefaultInterface is always false.
                boolean metered = networkCapabilities != null && !networkCapabilities.hasCapability(11);
                try {
                    listener.updateDefaultInterface(name, intValue, metered, false);
                } catch (Throwable th2) {
                    CoroutineUtilsKt.failure(th2);
                }
            }
        }
    }

    /**
     * Returns the first network, in getAllNetworks order, that has both tested capabilities. It
     * returns null when none matches or when the query throws, because a Failure result is turned
     * into null.
     */
    private final Network underlyingNetwork() {
        Object failure;
        Object obj = null;
        try {
            Network[] allNetworks = getConnectivity().getAllNetworks();
            Intrinsics.checkNotNullExpressionValue(allNetworks, "getAllNetworks(...)");
            int length = allNetworks.length;
            int i = 0;
            while (true) {
                if (i < length) {
                    failure = allNetworks[i];
                    NetworkCapabilities networkCapabilities = getConnectivity().getNetworkCapabilities((Network) failure);
                    if (networkCapabilities != null && networkCapabilities.hasCapability(12) && networkCapabilities.hasCapability(15)) {
                        break;
                    }
                    i++;
                } else {
                    failure = null;
                    break;
                }
            }
        } catch (Throwable th) {
            failure = CoroutineUtilsKt.failure(th);
        }
        if (!(failure instanceof Failure)) {
            obj = failure;
        }
        return (Network) obj;
    }

    // ---------------- helpers ----------------

    private final void addPrefixes(RoutePrefixIterator iterator, Function2 adder) {
        // Each prefix is added on its own, so one rejected address does not stop the rest.
        while (iterator.hasNext()) {
            RoutePrefix next = iterator.next();
            try {
                String address = next.address();
                Intrinsics.checkNotNullExpressionValue(address, "address(...)");
                adder.invoke(address, next.prefix());
            } catch (Throwable e) {
                CoroutineUtilsKt.failure(e);
            }
        }
    }

    private final void addRoutesOrDefault(RoutePrefixIterator iterator, String defaultAddress, int defaultPrefix, VpnService.Builder builder) {
        // At least one route is always added: either the given routes, or the default when the
        // list is empty. For example, an empty IPv6 list adds ::/0.
        if (iterator.hasNext()) {
            while (true) {
                RoutePrefix next = iterator.next();
                try {
                    builder.addRoute(next.address(), next.prefix());
                } catch (Throwable e) {
                    CoroutineUtilsKt.failure(e);
                }
                if (!iterator.hasNext()) {
                    return;
                }
            }
        } else {
            try {
                builder.addRoute(defaultAddress, defaultPrefix);
            } catch (Throwable e2) {
                CoroutineUtilsKt.failure(e2);
            }
        }
    }

    private final void applyPackages(StringIterator include, StringIterator exclude, VpnService.Builder builder) {
        // Becomes true only after an allowed app has actually been added. If every include name is
        // rejected, the exclude list is applied instead.
        boolean allowedApps = false;
        while (include.hasNext()) {
            try {
                builder.addAllowedApplication(include.next());
                allowedApps = true;
            } catch (Throwable e) {
                CoroutineUtilsKt.failure(e);
            }
        }
        // The builder does not accept allowed and disallowed apps together, so a non-empty allow
        // list makes the exclude list and the self-exclusion below be skipped.
        if (!allowedApps) {
            while (exclude.hasNext()) {
                try {
                    builder.addDisallowedApplication(exclude.next());
                } catch (Throwable e2) {
                    CoroutineUtilsKt.failure(e2);
                }
            }
        }
        if (!allowedApps) {
            try {
                // In exclude mode the app's own package always bypasses the tun.
                builder.addDisallowedApplication(getPackageName());
            } catch (Throwable e3) {
                CoroutineUtilsKt.failure(e3);
            }
        }
    }

    private final String toCidr(InterfaceAddress interfaceAddress) {
        InetAddress address = interfaceAddress.getAddress();
        if (address == null) {
            return null;
        }
        String hostAddress = address.getHostAddress();
        if (hostAddress == null) {
            return null;
        }
        // The scope suffix after '%' is dropped, and the whole string is kept when there is none.
        // For example, "fe80::1%wlan0" with prefix 64 becomes "fe80::1/64".
        return StringsKt.substringBefore(hostAddress, '%', hostAddress) + "/" + ((int) interfaceAddress.getNetworkPrefixLength());
    }

    private final void updateNotification(String text) {
        // Re-posts under id 1001, which replaces the foreground notification. Failures are caught
        // so a status update cannot break the caller.
        try {
            ((NotificationManager) SystemServices.notificationManager(this)).notify(1001, buildNotification(text));
        } catch (Throwable e) {
            CoroutineUtilsKt.failure(e);
        }
    }

    /**
     * Builds the service's ongoing notification. Its title is the app name and its text is the
     * given string; tapping it opens MainActivity, and it has one disconnect action.
     */
    private final Notification buildNotification(String text) {
        CharSequence nonNullText = text;
        ArrayList<ActionCompat> services = new ArrayList<>();
        ArrayList actions = new ArrayList();
        ArrayList<ActionCompat> carActions = new ArrayList<>();
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = -1;
        ArrayList<String> extenderBundles = new ArrayList<>();
        String string = getString(R.string.app_name);
        CharSequence nonNullString = string;
        // The title and text are each cut to 5120 characters before they are passed to the
        // builder.
        if (nonNullString != null && string.length() > 5120) {
            nonNullString = string.subSequence(0, 5120);
        }
        if (text != null && text.length() > 5120) {
            nonNullText = text.subSequence(0, 5120);
        }
        notification.icon = R.drawable.ic_vpn_notification;
        // This bit is read back below by setOngoing, so the user cannot swipe the notification
        // away.
        notification.flags |= 2;
        // Request code 0 here and 1 for the disconnect intent keep the two PendingIntents
        // separate, so neither replaces the other.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 201326592);
        String disconnectLabel = getString(R.string.disconnect);
        // Tapping this action delivers ACTION_DISCONNECT to onStartCommand, which then calls
        // stopVpn.
        PendingIntent disconnectIntent = PendingIntent.getService(this, 1, new Intent(this, SingBoxVpnService.class).setAction(ACTION_DISCONNECT), 201326592);
        services.add(new ActionCompat(disconnectLabel, disconnectIntent));
        new ArrayList();
        Bundle extras = new Bundle();
        int sdkInt = Build.VERSION.SDK_INT;
        Notification.Builder builder;
        // From API 26 the builder is tied to the service channel, which then controls sound and
        // importance.
        if (sdkInt >= 26) {
            builder = NotificationApi26.createBuilder(this, "norvitix_service");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(nonNullString).setContentText(nonNullText).setContentInfo(null).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 128) != 0).setNumber(0).setProgress(0, 0, false);
        if (sdkInt < 23) {
            builder.setLargeIcon((Bitmap) null);
        } else {
            NotificationApi23.setLargeIcon(builder, null);
        }
        builder.setSubText(null).setUsesChronometer(false).setPriority(0);
        // Converts the single disconnect action into a platform action. On API 23 and up its icon
        // is wrapped as an Icon, and below that it is given as a resource id. The support-library
        // flags are also written into the action's extras.
        for (ActionCompat actionCompat : services) {
            int actionSdkInt = Build.VERSION.SDK_INT;
            if (actionCompat.icon == null) {
                int iconResId = actionCompat.iconResId;
                if (iconResId != 0) {
                    actionCompat.icon = IconCompat.b(iconResId);
                }
            }
            IconCompat actionIcon = actionCompat.icon;
            PendingIntent actionIntent = actionCompat.actionIntent;
            CharSequence actionTitle = actionCompat.title;
            Notification.Action.Builder iconWrapped;
            if (actionSdkInt >= 23) {
                Icon icon;
                if (actionIcon != null) {
                    if (actionSdkInt < 23) {
                        throw new UnsupportedOperationException("This method is only supported on API level 23+");
                    }
                    icon = IconConverter.toIcon(actionIcon, null);
                } else {
                    icon = null;
                }
                iconWrapped = NotificationApi23.createActionBuilder(icon, actionTitle, actionIntent);
            } else {
                iconWrapped = NotificationApi20.createActionBuilder(actionIcon != null ? actionIcon.c() : 0, actionTitle, actionIntent);
            }
            Bundle bundle3 = actionCompat.extras;
            Bundle bundle2 = bundle3 != null ? new Bundle(bundle3) : new Bundle();
            boolean allowGeneratedReplies = actionCompat.allowGeneratedReplies;
            bundle2.putBoolean("android.support.allowGeneratedReplies", allowGeneratedReplies);
            if (actionSdkInt >= 24) {
                NotificationApi24.setAllowGeneratedReplies(iconWrapped, allowGeneratedReplies);
            }
            bundle2.putInt("android.support.action.semanticAction", 0);
            if (actionSdkInt >= 28) {
                NotificationApi28.setSemanticAction(iconWrapped, 0);
            }
            if (actionSdkInt >= 29) {
                NotificationApi29.setContextual(iconWrapped, false);
            }
            if (actionSdkInt >= 31) {
                NotificationApi31.setAuthenticationRequired(iconWrapped, false);
            }
            bundle2.putBoolean("android.support.action.showsUserInterface", actionCompat.showsUserInterface);
            NotificationApi20.addExtras(iconWrapped, bundle2);
            NotificationApi20.addAction(builder, NotificationApi20.build(iconWrapped));
        }
        int styleSdkInt = Build.VERSION.SDK_INT;
        builder.setShowWhen(true);
        NotificationApi20.setLocalOnly(builder, false);
        NotificationApi20.setGroup(builder, null);
        NotificationApi20.setSortKey(builder, null);
        NotificationApi20.setGroupSummary(builder, false);
        NotificationApi21.setCategory(builder, null);
        NotificationApi21.setColor(builder, 0);
        NotificationApi21.setVisibility(builder, 0);
        NotificationApi21.setPublicVersion(builder, null);
        NotificationApi21.setSound(builder, notification.sound, notification.audioAttributes);
        if (styleSdkInt < 28) {
            ArrayList<String> people = new ArrayList<>(actions.size());
            Iterator it2 = actions.iterator();
            if (it2.hasNext()) {
                NotificationExtras.extend(it2.next());
                throw null;
            }
            int size2 = people.size() + extenderBundles.size();
            CompactSet merged = new CompactSet(size2);
            merged.addAll(people);
            merged.addAll(extenderBundles);
            extenderBundles = new ArrayList<>(merged);
        }
        if (!extenderBundles.isEmpty()) {
            Iterator<String> it3 = extenderBundles.iterator();
            while (it3.hasNext()) {
                NotificationApi21.addPerson(builder, it3.next());
            }
        }
        Bundle bundle;
        if (carActions.size() > 0) {
            Bundle bundle4 = new Bundle();
            Bundle bundle5 = bundle4.getBundle("android.car.EXTENSIONS");
            if (bundle5 == null) {
                bundle5 = new Bundle();
            }
            Bundle bundle6 = new Bundle(bundle5);
            Bundle bundle7 = new Bundle();
            for (int i = 0; i < carActions.size(); i++) {
                String num = Integer.toString(i);
                ActionCompat action2 = carActions.get(i);
                Bundle bundle8 = new Bundle();
                if (action2.icon == null) {
                    int iconResId = action2.iconResId;
                    if (iconResId != 0) {
                        action2.icon = IconCompat.b(iconResId);
                    }
                }
                IconCompat iconCompat2 = action2.icon;
                bundle8.putInt("icon", iconCompat2 != null ? iconCompat2.c() : 0);
                bundle8.putCharSequence("title", action2.title);
                bundle8.putParcelable("actionIntent", action2.actionIntent);
                Bundle bundle9 = action2.extras;
                Bundle actionExtras = bundle9 != null ? new Bundle(bundle9) : new Bundle();
                actionExtras.putBoolean("android.support.allowGeneratedReplies", action2.allowGeneratedReplies);
                bundle8.putBundle("extras", actionExtras);
                bundle8.putParcelableArray("remoteInputs", null);
                bundle8.putBoolean("showsUserInterface", action2.showsUserInterface);
                bundle8.putInt("semanticAction", 0);
                bundle7.putBundle(num, bundle8);
            }
            bundle5.putBundle("invisible_actions", bundle7);
            bundle6.putBundle("invisible_actions", bundle7);
            bundle4.putBundle("android.car.EXTENSIONS", bundle5);
            extras.putBundle("android.car.EXTENSIONS", bundle6);
            bundle = bundle4;
        } else {
            bundle = null;
        }
        int extrasSdkInt = Build.VERSION.SDK_INT;
        if (extrasSdkInt >= 24) {
            builder.setExtras(bundle);
            NotificationApi24.setRemoteInputHistory(builder, null);
        }
        // With a non-empty channel id, the sound, defaults, lights and vibration are cleared on
        // the notification, so the channel's settings apply.
        if (extrasSdkInt >= 26) {
            NotificationApi26.setBadgeIconType(builder, 0);
            NotificationApi26.setSettingsText(builder, null);
            NotificationApi26.setShortcutId(builder, null);
            NotificationApi26.setTimeoutAfter(builder, 0L);
            NotificationApi26.setGroupAlertBehavior(builder, 0);
            if (!TextUtils.isEmpty("norvitix_service")) {
                builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (extrasSdkInt >= 28) {
            Iterator it4 = actions.iterator();
            if (it4.hasNext()) {
                NotificationExtras.extend(it4.next());
                throw null;
            }
        }
        if (extrasSdkInt >= 29) {
            NotificationApi29.setAllowSystemGeneratedContextualActions(builder, true);
            NotificationApi29.setBubbleMetadata(builder, null);
        }
        int legacySdkInt = Build.VERSION.SDK_INT;
        if (legacySdkInt < 26 && legacySdkInt < 24) {
            builder.setExtras(extras);
        }
        Notification build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * From API 26 the service is started as a foreground service, which must call
         * startForeground soon after starting. startVpn does this on both its success path and its
         * no-profile path.
         */
        public final void connect(Context context, String profileId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(profileId, "profileId");
            Intent intent = new Intent(context, SingBoxVpnService.class);
            intent.setAction(SingBoxVpnService.ACTION_CONNECT);
            intent.putExtra(SingBoxVpnService.EXTRA_PROFILE_ID, profileId);
            if (Build.VERSION.SDK_INT >= 26) {
                ServiceStarter.startForegroundService(context, intent);
            } else {
                context.startService(intent);
            }
        }

        /**
         * Uses a plain start, and the service turns the intent into stopVpn.
         */
        public final void disconnect(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SingBoxVpnService.class);
            intent.setAction(SingBoxVpnService.ACTION_DISCONNECT);
            context.startService(intent);
        }
    }
}

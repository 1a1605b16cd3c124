/*
 * Runs one SSTP tunnel at a time inside an Android VpnService. onStartCommand reads the server and
 * credentials from the intent, stops any previous client, publishes CONNECTING and starts an
 * SstpClient on its own thread, wired to four callbacks: socket protection, establishment, packet
 * delivery and error reporting. When the client reports its address and DNS servers, onEstablished
 * builds the tun, opens the output stream used for packet delivery and starts a reader thread.
 * Every error path and every stop request ends in teardown, which releases client and tun, resets
 * VpnState and stops the service.
 */
package com.norvitix.app.vpn;

import kotlin.collections.SetsKt;

import runnables.ClientRunnable;

import tasks.TunRunnable;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import settings.SettingsStore;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.norvitix.app.vpn.sstp.SstpClient;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Set;

/**
 * Service that runs the SSTP tunnel. It owns the [VpnService]-built tun
 * device as its default route, bridges packets to the [SstpClient], and mirrors
 * tunnel state into [VpnState] for the UI. The tunnel socket is protected from
 * looping back into the tun via `protect(sock)`.
 */
public final class SstpVpnService extends VpnService {
    /**
     * Action that makes onStartCommand tear the tunnel down instead of connecting; the Companion's
     * stop sends it.
     */
    public static final String ACTION_STOP = "com.norvitix.app.SSTP_STOP";
    private ParcelFileDescriptor tun;
    private SstpClient client;
    /**
     * Write side of the tun, used by writePacket; while it is null, delivered packets are dropped.
     */
    private FileOutputStream tunOut;
    private Thread tunThread;
    private Thread clientThread;
    /**
     * Written on the main thread and read by the pump loop on another thread; volatile makes a
     * false set by teardown visible there.
     */
    private volatile boolean running;

    public static final Companion Companion = new Companion(null);

    // Entry points used by the callback adapters and runnables.
    public static Unit reportError(SstpVpnService service, String msg) {
        return onStartCommand$lambda$4(service, msg);
    }

    public static Unit writePacket(SstpVpnService service, byte[] pkt) {
        return onStartCommand$lambda$3(service, pkt);
    }

    public static Unit establish2(SstpVpnService service, String ip, List dns) {
        return onStartCommand$lambda$1(service, ip, dns);
    }

    public static void runClient(SstpClient client) {
        onStartCommand$lambda$5(client);
    }

    public static boolean protectSocket(SstpVpnService service, Socket sock) {
        return onStartCommand$lambda$0(service, sock);
    }

    public static void runTunPump(SstpVpnService service, FileInputStream input) {
        onEstablished$lambda$12$lambda$10(service, input);
    }

    private final void onEstablished(String ip, List<String> dns) {
        Object result;
        try {
            VpnService.Builder builder = new VpnService.Builder().setSession("XVPN SSTP").addAddress(ip, 32).addRoute("0.0.0.0", 0).setMtu(1400);
            Intrinsics.checkNotNullExpressionValue(builder, "setMtu(...)");
            for (String ds : dns) {
                builder.addDnsServer(ds);
            }
            // SettingsStore must be initialised before establishment; otherwise the
            // uninitialised-property exception is caught below and reported through onError.
            SharedPreferences prefs = SettingsStore.prefs;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            Set defaultSet = SetsKt.emptySet();
            // A missing or null excluded_apps set means no app is excluded.
            Set<String> sStringSet = prefs.getStringSet("excluded_apps", defaultSet);
            Set<String> excluded = sStringSet == null ? defaultSet : sStringSet;
            for (String pkg : excluded) {
                // An exclusion that fails, such as one for a package that is not installed, is
                // skipped so the rest of the tunnel still comes up.
                try {
                    builder.addDisallowedApplication(pkg);
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
            // establish returns null when the app has not been prepared for VPN use; throwing
            // turns that into an onError call carrying this message.
            ParcelFileDescriptor established = builder.establish();
            if (established == null) {
                throw new IllegalStateException("establish() returned null");
            }
            this.tun = established;
            // tunOut is assigned before the status turns CONNECTED, so packets delivered from then
            // on reach the tun.
            this.tunOut = new FileOutputStream(established.getFileDescriptor());
            // Reads and writes use separate streams over one descriptor, and reading runs on its
            // own sstp-tun thread.
            Thread thread = new Thread(new TunRunnable(this, 5, new FileInputStream(established.getFileDescriptor())), "sstp-tun");
            thread.start();
            this.tunThread = thread;
            VpnState.INSTANCE.getStatus().setValue(ConnectionStatus.CONNECTED);
            result = Unit.INSTANCE;
        } catch (Throwable th2) {
            result = ResultKt.createFailure(th2);
        }
        // A non-null throwable from this check becomes lastError, with "tun setup failed" when it
        // has no message, and teardown follows through onError.
        Throwable throwable = M1.j_2.a(result);
        if (throwable != null) {
            String str = throwable.getMessage();
            if (str == null) {
                str = "tun setup failed";
            }
            onError(str);
        }
    }

    private static final Unit onStartCommand$lambda$1(SstpVpnService service, String ip, List dns) {
        Intrinsics.checkNotNullParameter(ip, "ip");
        Intrinsics.checkNotNullParameter(dns, "dns");
        service.onEstablished(ip, dns);
        return Unit.INSTANCE;
    }

    private static final Unit onStartCommand$lambda$3(SstpVpnService service, byte[] pkt) {
        Intrinsics.checkNotNullParameter(pkt, "pkt");
        try {
            FileOutputStream tunOut = service.tunOut;
            if (tunOut != null) {
                tunOut.write(pkt);
            }
        } catch (Throwable th) {
            // Write failures, such as after the tun is closed, are swallowed and the packet is
            // lost.
            ResultKt.createFailure(th);
        }
        return Unit.INSTANCE;
    }

    private static final Unit onStartCommand$lambda$4(SstpVpnService service, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        service.onError(msg);
        return Unit.INSTANCE;
    }

    private final void onError(String msg) {
        // teardown leaves lastError untouched, so the message stays visible after status returns
        // to DISCONNECTED.
        VpnState.INSTANCE.getLastError().setValue(msg);
        teardown();
    }

    private static final void onEstablished$lambda$12$lambda$10(SstpVpnService service, FileInputStream input) {
        service.pumpTun(input);
    }

    private static final boolean onStartCommand$lambda$0(SstpVpnService service, Socket sock) {
        Intrinsics.checkNotNullParameter(sock, "sock");
        return service.protect(sock);
    }

    private static final void onStartCommand$lambda$5(SstpClient client) {
        client.connect();
    }

    private final void pumpTun(FileInputStream input) {
        // The 32 KiB buffer is reused on every read, so sendIpPacket must be finished with buf
        // before the next iteration overwrites it.
        byte[] buf = new byte[32768];
        // The loop ends when running turns false, when read returns zero or less, or on any
        // exception, such as a read on a closed tun.
        while (running) {
            try {
                int n = input.read(buf);
                if (n <= 0) {
                    return;
                }
                SstpClient sstpClient = this.client;
                if (sstpClient != null) {
                    sstpClient.sendIpPacket(buf, n);
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    private final void teardown() {
        // Clearing running first lets the pump loop exit at its next check; each release step
        // below swallows its own failure so the state reset still runs.
        this.running = false;
        try {
            SstpClient sstpClient = this.client;
            if (sstpClient != null) {
                sstpClient.stop();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        try {
            ParcelFileDescriptor parcelFileDescriptor = this.tun;
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        // Nulling these makes a repeated teardown, as from onError and then onDestroy, skip
        // closing the tun, and stops writePacket from using the closed stream.
        this.tun = null;
        this.tunOut = null;
        VpnState.INSTANCE.reset();
        VpnState.INSTANCE.getStatus().setValue(ConnectionStatus.DISCONNECTED);
        VpnState.INSTANCE.getActiveProfileId().setValue(null);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        teardown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, ACTION_STOP)) {
            teardown();
            return 2;
        }
        String server = intent != null ? intent.getStringExtra("server") : null;
        // 2 is START_NOT_STICKY. A null intent, as on a sticky restart, or one without a server
        // does nothing; a missing port becomes 443 and missing credentials become empty strings.
        if (server == null) {
            return 2;
        }
        int port = intent.getIntExtra("port", 443);
        String str = intent.getStringExtra("username");
        if (str == null) {
            str = "";
        }
        String user = str;
        String str2 = intent.getStringExtra("password");
        if (str2 == null) {
            str2 = "";
        }
        String pass = str2;
        String str3 = intent.getStringExtra("caCert");
        if (str3 == null) {
            str3 = "";
        }
        String caCert = str3;
        String pid = intent.getStringExtra("profileId");
        // A start while a tunnel is up replaces it: the old client and its tun are released first.
        if (this.client != null) {
            this.client.stop();
        }
        try {
            if (this.tun != null) {
                this.tun.close();
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
        this.running = true;
        VpnState.INSTANCE.getStatus().setValue(ConnectionStatus.CONNECTING);
        VpnState.INSTANCE.getLastError().setValue(null);
        VpnState.INSTANCE.getActiveProfileId().setValue(pid);
        // Callback wiring: UnaryServiceAdapter kind 0 protects sockets, BinaryServiceAdapter kind
        // 2 calls onEstablished, Unary kind 1 writes packets to the tun and Unary kind 2 reports
        // errors.
        this.client = new SstpClient(server, port, user, pass, caCert, new UnaryServiceAdapter(this, 0), new BinaryServiceAdapter(2, this), new UnaryServiceAdapter(this, 1), new UnaryServiceAdapter(this, 2));
        Thread thread = new Thread(new ClientRunnable(10, this.client), "sstp-client");
        thread.start();
        this.clientThread = thread;
        // 1 is START_STICKY, so the system may recreate the service with a null intent, which the
        // server check above ignores.
        return 1;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context, String profileId, String server, int port, String username, String password, String caCert) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(profileId, "profileId");
            Intrinsics.checkNotNullParameter(server, "server");
            Intrinsics.checkNotNullParameter(username, "username");
            Intrinsics.checkNotNullParameter(password, "password");
            Intrinsics.checkNotNullParameter(caCert, "caCert");
            Intent intent = new Intent(context, SstpVpnService.class);
            intent.putExtra("profileId", profileId);
            intent.putExtra("server", server);
            intent.putExtra("port", port);
            intent.putExtra("username", username);
            intent.putExtra("password", password);
            intent.putExtra("caCert", caCert);
            context.startService(intent);
        }

        /**
         * Stop is another start request carrying ACTION_STOP, so onStartCommand handles it, not
         * stopService.
         */
        public final void stop(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, SstpVpnService.class);
            intent.setAction(SstpVpnService.ACTION_STOP);
            context.startService(intent);
        }
    }
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): runs a service from a config on the platform's tun.
package libbox;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.channels.DatagramChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The engine itself cannot be had: this one checks the config, opens the tun it describes through
 * the platform, counts the bytes it reads from the tun, protects its outbound socket and watches
 * the default interface. Clients of the process's started server get its log and counters.
 */
public final class CommandServer {
    static volatile CommandServer current;

    /**
     * This stub never calls the handler; real libbox calls it when a client asks to stop or reload
     * the service.
     */
    private final CommandServerHandler handler;
    private final PlatformInterface platform;
    final List<CommandClient> clients = new CopyOnWriteArrayList<>();
    final List<String> logs = new ArrayList<>();
    final AtomicLong uplink = new AtomicLong();
    final AtomicLong downlink = new AtomicLong();
    private final long createdAt = System.nanoTime();
    private boolean running;
    private InterfaceUpdateListener monitor;
    private DatagramChannel outbound;
    private Thread tunReader;

    CommandServer(CommandServerHandler handler, PlatformInterface platform) {
        this.handler = handler;
        this.platform = platform;
    }

    public void start() throws Exception {
        // Real libbox opens its listening socket here; this stub only marks the server as the
        // process's current one.
        current = this;
        log("INFO", "command server started");
    }

    public synchronized void startOrReloadService(String config, OverrideOptions options) throws Exception {
        JSONObject root = Libbox.parse(config);
        closeService();
        synchronized (logs) {
            logs.clear();
            for (CommandClient client : clients) client.handler.clearLogs();
        }
        uplink.set(0);
        downlink.set(0);
        running = true;
        try {
            // Default-interface changes are only logged; nothing is rebound when the interface
            // changes.
            monitor = (name, index, expensive, constrained) -> log("INFO", "default interface: " + (name.isEmpty() ? "none" : name + " (index " + index + ")"));
            platform.startDefaultInterfaceMonitor(monitor);
            List<String> names = new ArrayList<>();
            for (NetworkInterfaceIterator it = platform.getInterfaces(); it.hasNext(); ) names.add(it.next().getName());
            log("INFO", "interfaces: " + String.join(", ", names));
            JSONArray inbounds = root.optJSONArray("inbounds");
            for (int i = 0; inbounds != null && i < inbounds.length(); i++) {
                if ("tun".equals(inbounds.getJSONObject(i).optString("type"))) {
                    TunOptions tun = Libbox.tun(inbounds.getJSONObject(i), root);
                    int fd = platform.openTun(tun);
                    List<RoutePrefix> addresses = new ArrayList<>(tun.inet4Address);
                    addresses.addAll(tun.inet6Address);
                    log("INFO", "tun opened: fd " + fd + ", mtu " + tun.mtu + ", address " + addresses);
                    readTun(fd);
                    break;
                }
            }
            // Real sing-box protects each outbound socket it dials; this stub protects a single
            // channel that it never sends on.
            if (platform.usePlatformAutoDetectInterfaceControl()) protectOutbound();
            log("INFO", "started");
        } catch (Exception e) {
            log("ERROR", "start service: " + e.getMessage());
            closeService();
            throw e;
        }
    }

    public synchronized void closeService() throws Exception {
        if (!running) return;
        running = false;
        if (tunReader != null) tunReader.interrupt();
        tunReader = null;
        try {
            if (outbound != null) outbound.close();
            outbound = null;
            if (monitor != null) platform.closeDefaultInterfaceMonitor(monitor);
        } finally {
            monitor = null;
            log("INFO", "stopped");
        }
    }

    public void close() {
        try {
            closeService();
        } catch (Exception e) {
            log("ERROR", "close service: " + e.getMessage());
        }
        if (current == this) current = null;
        for (CommandClient client : clients) client.serverClosed();
    }

    /**
     * Counts what the tun gives (the packets apps send); a non-blocking tun with nothing to read is
     * polled. Only a socket is read, so no other file of the process loses bytes to this.
     */
    private void readTun(int fd) {
        FileInputStream in;
        try {
            if (!Files.readSymbolicLink(Paths.get("/proc/self/fd/" + fd)).toString().startsWith("socket:")) {
                log("INFO", "tun fd " + fd + " is not a socket: no traffic counted");
                return;
            }
            FileDescriptor descriptor = new FileDescriptor();
            Field field = FileDescriptor.class.getDeclaredField("fd");
            field.setAccessible(true);
            field.setInt(descriptor, fd);
            in = new FileInputStream(descriptor);
        } catch (Exception e) {
            log("ERROR", "tun not readable: " + e.getMessage());
            return;
        }
        tunReader = new Thread(() -> {
            byte[] packet = new byte[65535];
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    int n = in.read(packet);
                    if (n < 0) {
                        log("INFO", "tun closed");
                        return;
                    }
                    // Packets read are counted and then dropped, so app traffic on the tun is not
                    // forwarded anywhere.
                    uplink.addAndGet(n);
                } catch (IOException e) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException stop) {
                        return;
                    }
                }
            }
        }, "libbox-tun");
        tunReader.setDaemon(true);
        tunReader.start();
    }

    /** The direct outbound's socket must bypass the tun, so the platform protects it. */
    private void protectOutbound() {
        try {
            outbound = DatagramChannel.open();
            Field field = outbound.getClass().getDeclaredField("fdVal");
            field.setAccessible(true);
            int fd = field.getInt(outbound);
            platform.autoDetectInterfaceControl(fd);
            log("INFO", "outbound socket " + fd + " protected");
        } catch (Exception e) {
            log("ERROR", "outbound socket not protected: " + e.getMessage());
        }
    }

    /** A log line as sing-box colours it, e.g. ESC[36mINFO ESC[0m[0003] started. */
    void log(String level, String message) {
        long seconds = (System.nanoTime() - createdAt) / 1000000000L;
        String line = String.format(Locale.ROOT, "\u001B[%sm%s\u001B[0m[%04d] %s", "ERROR".equals(level) ? "31" : "36", level, seconds, message);
        synchronized (logs) {
            logs.add(line);
            if (logs.size() > 300) logs.remove(0);
            for (CommandClient client : clients) client.log(line);
        }
    }
}

/*
 * Starts the libbox command server in process with a proxy PlatformInterface that hands out one
 * end of a Unix domain socket pair as the tun descriptor, then checks what StatusClient and
 * VpnState report. The first test follows bytes written at the far end of the pair through the
 * core into traffic stats and log lines. The second checks which inputs Libbox.checkConfig
 * rejects. CONFIG is the minimal tun-plus-direct config both tests share.
 */
package com.norvitix.app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import libbox.CommandServer;
import libbox.CommandServerHandler;
import libbox.Libbox;
import libbox.OverrideOptions;
import libbox.PlatformInterface;
import libbox.TunOptions;

import org.junit.Test;

public class StatusClientTest {
    /**
     * A tun inbound with an IPv4 /30, an IPv6 /126 and automatic routing, plus one direct
     * outbound; the checkConfig test derives a broken copy from it.
     */
    private static final String CONFIG = "{\"inbounds\":[{\"type\":\"tun\",\"address\":[\"172.19.0.1/30\",\"fdfe::1/126\"],\"auto_route\":true}],"
            + "\"outbounds\":[{\"type\":\"direct\"}]}";

    @Test
    public void startReportsTunTrafficAndLogs() throws Exception {
        // The tun is one end of a socket pair; the core reads the 1500 bytes written to the other.
        Path path = Files.createTempDirectory("tun").resolve("s");
        ServerSocketChannel listener = ServerSocketChannel.open(StandardProtocolFamily.UNIX).bind(UnixDomainSocketAddress.of(path));
        SocketChannel app = SocketChannel.open(UnixDomainSocketAddress.of(path));
        SocketChannel tun = listener.accept();
        app.write(ByteBuffer.allocate(1500));
        // fdVal is a private field of the JDK channel implementation, read by reflection to get
        // the raw descriptor the core can use as its tun.
        Field fd = tun.getClass().getDeclaredField("fdVal");
        fd.setAccessible(true);
        int tunFd = fd.getInt(tun);
        TunOptions[] opened = new TunOptions[1];
        // openTun records its options and returns the socket descriptor, getInterfaces returns an
        // empty list, methods returning boolean answer false, and everything else gets null.
        PlatformInterface platform = (PlatformInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{PlatformInterface.class}, (p, m, a) -> {
            if (m.getName().equals("openTun")) opened[0] = (TunOptions) a[0];
            return m.getName().equals("openTun") ? tunFd : m.getName().equals("getInterfaces") ? new InterfaceList(List.of()) : m.getReturnType() == boolean.class ? false : null;
        });
        // The handler proxy ignores every callback by returning null.
        CommandServer server = Libbox.newCommandServer((CommandServerHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{CommandServerHandler.class}, (p, m, a) -> null), platform);
        server.start();
        server.startOrReloadService(CONFIG, new OverrideOptions());
        // auto_route makes the core ask for a default IPv4 route, and the IPv6 prefix comes
        // straight from fdfe::1/126.
        assertEquals("0.0.0.0", opened[0].getInet4RouteAddress().next().address());
        assertEquals(126, opened[0].getInet6Address().next().prefix());

        BlockingQueue<TrafficStats> stats = new LinkedBlockingQueue<>();
        StatusClient.INSTANCE.start(s -> stats.add((TrafficStats) s));
        // Each poll waits up to 5 s. The loop stops once the uplink total reaches the 1500 bytes
        // written earlier, or when a poll times out and yields null.
        TrafficStats last = stats.poll(5, TimeUnit.SECONDS);
        while (last != null && last.getUplinkTotal() < 1500) last = stats.poll(5, TimeUnit.SECONDS);
        StatusClient.INSTANCE.stop();
        server.close();
        app.close();
        tun.close();
        listener.close();

        assertEquals(1500, last.getUplinkTotal());
        List<?> logs = (List<?>) VpnState.INSTANCE.getLogs().getValue();
        // The log line must name the same descriptor the proxy returned.
        assertTrue(logs.toString(), logs.stream().anyMatch(l -> l.toString().matches("INFO\\[\\d{4}] tun opened: fd " + tunFd + ", mtu 9000, .*")));
        // Stored log lines must carry no ANSI escape (ESC) characters.
        assertFalse(logs.toString().contains("\u001B"));
    }

    @Test
    public void checkConfigRejectsWhatIsNotAConfig() {
        // Rejected inputs: a share link that is not JSON, and an outbound with no type.
        assertThrows(Exception.class, () -> Libbox.checkConfig("vless://not-json"));
        assertThrows(Exception.class, () -> Libbox.checkConfig("{\"outbounds\":[{\"tag\":\"proxy\"}]}"));
        // Renaming address leaves the tun with no address, which must yield exactly this message.
        Exception noAddress = assertThrows(Exception.class, () -> Libbox.checkConfig(CONFIG.replace("\"address\"", "\"addr\"")));
        assertEquals("tun: missing address", noAddress.getMessage());
    }
}

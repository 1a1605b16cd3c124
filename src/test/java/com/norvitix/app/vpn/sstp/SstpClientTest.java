/*
 * Runs SstpClient on its own thread against an SstpServer on an ephemeral port and observes it
 * only through its callbacks, each feeding a queue. established receives the assigned address and
 * DNS list, packets receives incoming IP packets, and errors receives failure messages. Each test
 * must call connect, which also creates the server that the @After method closes, then waits on
 * the queues or joins the client thread with a timeout.
 */
package com.norvitix.app.vpn.sstp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import servers.SstpServer;

/** SstpClient against the SSTP server stand-in. */
public class SstpClientTest {
    private final BlockingQueue<Object> established = new LinkedBlockingQueue<>();
    private final BlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> errors = new LinkedBlockingQueue<>();
    private SstpServer server;
    private SstpClient client;

    @After
    public void closeServer() throws Exception {
        server.close();
    }

    private Thread connect(String password, String caCert) throws Exception {
        server = new SstpServer(0, "10.20.0.2", List.of("10.20.0.53", "10.20.0.54"));
        // The socket callback approves every socket, and the established callback stores the
        // address and the DNS servers as one two-element list.
        client = new SstpClient("127.0.0.1", server.port(), "sstp-user", password, caCert,
                socket -> true, (ip, dns) -> established.add(List.of(ip, dns)),
                packet -> packets.add((byte[]) packet), message -> errors.add((String) message));
        // connect is run on its own thread, and stop is expected to make it return so the thread
        // can be joined.
        Thread thread = new Thread(client::connect);
        thread.start();
        return thread;
    }

    @Test
    public void connectsAndEchoesPackets() throws Exception {
        Thread thread = connect("sstp-secret", SstpServer.caCert());
        assertEquals(List.of("10.20.0.2", List.of("10.20.0.53", "10.20.0.54")), established.poll(10, TimeUnit.SECONDS));
        byte[] packet = new byte[28];
        packet[0] = 0x45;
        byte[] from = {10, 20, 0, 2};
        byte[] to = {1, 2, 3, 4};
        System.arraycopy(from, 0, packet, 12, 4);
        System.arraycopy(to, 0, packet, 16, 4);
        // The buffer is 40 bytes but only length 28 is passed, so only the first 28 should be
        // sent; the reply must have source and destination swapped.
        client.sendIpPacket(Arrays.copyOf(packet, 40), 28);
        byte[] back = packets.poll(10, TimeUnit.SECONDS);
        assertNotNull(back);
        assertArrayEquals(to, Arrays.copyOfRange(back, 12, 16));
        assertArrayEquals(from, Arrays.copyOfRange(back, 16, 20));
        // After stop, the thread must end within 5 s with no error reported.
        client.stop();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(0, errors.size());
    }

    @Test
    public void wrongPasswordReportsOneErrorAndNoTunnel() throws Exception {
        Thread thread = connect("wrong", SstpServer.caCert());
        thread.join(10000);
        // A rejected password yields exactly one error message and never reaches the established
        // callback.
        assertEquals(List.of("authentication failed"), List.copyOf(errors));
        assertEquals(0, established.size());
    }

    @Test
    public void serverOutsideTheTrustedCasIsRefused() throws Exception {
        // With an empty CA certificate, the server's certificate must be refused with a single
        // error; only the count is checked, not the text.
        Thread thread = connect("sstp-secret", "");
        thread.join(10000);
        assertEquals(1, errors.size());
        assertEquals(0, established.size());
    }
}

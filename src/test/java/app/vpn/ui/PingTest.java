/*
 * Checks the server ping against real loopback sockets: a port with a listening socket yields a
 * time, and a port whose socket has been closed yields none.
 */
package app.vpn.ui;

import kotlin.Pair;
import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PingTest {
    /**
     * Saves a trojan profile for the port and runs the ping coroutine body directly on this
     * thread; the returned pair holds the profile id and the time, or null.
     */
    private static Pair ping(int port) {
        I1.Profile profile = store.CacheFiles.saveRaw("p" + port, "trojan://pw@127.0.0.1:" + port + "#T");
        return (Pair) new ServerPingCoroutine(profile, new VpnViewModel(RuntimeEnvironment.getApplication()), null).invokeSuspend(Unit.INSTANCE);
    }

    @Test
    public void pingTimesAListeningPortAndNotAClosedOne() throws Exception {
        int closed;
        try (ServerSocket listening = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            Pair result = ping(listening.getLocalPort());
            assertNotNull(result.getSecond());
            // Binding a second socket to port 0 and closing it at once leaves a free port with
            // nothing listening.
            try (ServerSocket other = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                closed = other.getLocalPort();
            }
            assertEquals(store.CacheFiles.find((String) result.getFirst()).name, "p" + listening.getLocalPort());
        }
        assertNull(ping(closed).getSecond());
    }
}

// Stand-in for the device's tun (see README, "Stand-ins"): Robolectric has no working VpnService.Builder.establish,
// so this shadow keeps what the builder was given (addresses, routes, DNS, apps, MTU) and hands back a descriptor backed by a loopback socket
// whose other end (device()) a test or the start reads and writes.
package servers;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

@Implements(VpnService.Builder.class)
public class TunShadow {
    /** The last tun established: its builder's settings and the device end of its descriptor. */
    public static volatile Tun last;

    @RealObject
    private VpnService.Builder builder;

    /** What a VpnService.Builder was given, and the device end of its descriptor. */
    public static final class Tun {
        public final List<String> addresses = new ArrayList<>();
        public final List<String> routes = new ArrayList<>();
        public final List<String> dnsServers = new ArrayList<>();
        public final List<String> allowedApplications = new ArrayList<>();
        public final List<String> disallowedApplications = new ArrayList<>();
        public int mtu;
        public String session;
        public Socket device;
    }

    private final Tun tun = new Tun();

    /**
     * Addresses and routes are stored without any check here, whereas the real Builder throws
     * IllegalArgumentException for a bad address or prefix length.
     */
    @Implementation
    protected VpnService.Builder addAddress(String address, int prefix) { tun.addresses.add(address + "/" + prefix); return builder; }

    @Implementation
    protected VpnService.Builder addAddress(InetAddress address, int prefix) { return addAddress(address.getHostAddress(), prefix); }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefix) { tun.routes.add(address + "/" + prefix); return builder; }

    @Implementation
    protected VpnService.Builder addRoute(InetAddress address, int prefix) { return addRoute(address.getHostAddress(), prefix); }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) { tun.dnsServers.add(address); return builder; }

    @Implementation
    protected VpnService.Builder addDnsServer(InetAddress address) { return addDnsServer(address.getHostAddress()); }

    /**
     * Naming a package that is not installed, or mixing allowed and disallowed apps, is accepted
     * here; the real Builder throws NameNotFoundException or UnsupportedOperationException.
     */
    @Implementation
    protected VpnService.Builder addAllowedApplication(String pkg) { tun.allowedApplications.add(pkg); return builder; }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String pkg) { tun.disallowedApplications.add(pkg); return builder; }

    /**
     * Any MTU is kept, even zero or less, which the real Builder rejects with
     * IllegalArgumentException.
     */
    @Implementation
    protected VpnService.Builder setMtu(int mtu) { tun.mtu = mtu; return builder; }

    @Implementation
    protected VpnService.Builder setSession(String session) { tun.session = session; return builder; }

    /**
     * Never gives null here, unlike the real establish, which gives null when the app is not
     * prepared for VPN or its permission was revoked.
     */
    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        Socket app;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            tun.device = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
            app = server.accept();
        }
        last = tun;
        ParcelFileDescriptor descriptor = new ParcelFileDescriptor(socketFd(app));
        Descriptor.sockets.put(descriptor, app);
        return descriptor;
    }

    private static FileDescriptor socketFd(Socket socket) throws ReflectiveOperationException {
        return (FileDescriptor) field(field(socket, "impl"), "fd");
    }

    /** The tun descriptors: the app end of their socket; other descriptors stay Robolectric's. */
    @Implements(ParcelFileDescriptor.class)
    public static class Descriptor extends ShadowParcelFileDescriptor {
        static final Map<ParcelFileDescriptor, Socket> sockets = new ConcurrentHashMap<>();

        @RealObject
        private ParcelFileDescriptor descriptor;

        @Implementation
        @Override
        protected FileDescriptor getFileDescriptor() {
            Socket socket = sockets.get(descriptor);
            try {
                return socket != null ? socketFd(socket) : super.getFileDescriptor();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        @Override
        protected int getFd() {
            Socket socket = sockets.get(descriptor);
            try {
                return socket != null ? (Integer) field(socketFd(socket), "fd") : super.getFd();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        @Override
        protected void close() throws java.io.IOException {
            Socket socket = sockets.remove(descriptor);
            if (socket != null) socket.close(); else super.close();
        }
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}

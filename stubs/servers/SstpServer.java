// Stand-in for an SSTP VPN server (Windows RRAS and the like): TLS, SSTP control, PPP LCP/MS-CHAPv2/IPCP, IP packets echoed back.
package servers;

import static com.norvitix.app.vpn.sstp.SstpClient.*;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.norvitix.app.vpn.sstp.SstpClient;
import com.norvitix.app.vpn.sstp.SstpCrypto;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * A plain SSTP server on 127.0.0.1 with the test certificate of sstp-test.p12 (sstp-ca.pem is its
 * PEM for the client's caCert) and the users of sstp-users.properties. A client that passes
 * MS-CHAPv2 and the crypto binding gets the address and DNS servers given to the constructor;
 * its IPv4 packets come back with source and destination swapped.
 */
public final class SstpServer implements Closeable {
    public static final Path DIR = Paths.get("stubs", "servers");
    private final SSLServerSocket listener;
    private final byte[] certificate;
    private final Properties users = new Properties();
    private final String address;
    private final List<String> dns;
    private final SecureRandom random = new SecureRandom();

    public SstpServer(int port, String address, List<String> dns) throws Exception {
        this.address = address;
        this.dns = dns;
        try (InputStream file = Files.newInputStream(DIR.resolve("sstp-users.properties"))) {
            users.load(file);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream file = Files.newInputStream(DIR.resolve("sstp-test.p12"))) {
            store.load(file, "changeit".toCharArray());
        }
        certificate = store.getCertificate("sstp").getEncoded();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        listener = (SSLServerSocket) context.getServerSocketFactory()
                .createServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "sstp-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** The client's caCert: the PEM of the test certificate. */
    public static String caCert() throws IOException {
        return Files.readString(DIR.resolve("sstp-ca.pem"));
    }

    public int port() {
        return listener.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        listener.close();
    }

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                Thread t = new Thread(() -> new Session(s).run(), "sstp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Arguments: port (0 picks one), the client address, the DNS servers separated by commas. */
    public static void main(String[] args) throws Exception {
        SstpServer server = new SstpServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? args[1] : "10.20.0.2", List.of((args.length > 2 ? args[2] : "10.20.0.1").split(",")));
        System.out.println("SSTP stand-in on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    private static byte[] ip(String dotted) throws IOException {
        return InetAddress.getByName(dotted).getAddress();
    }

    private final class Session {
        private final Socket socket;
        private OutputStream out;
        private final byte[] nonce = new byte[32];
        private final byte[] challenge = new byte[16];
        private byte[] ntResponse;
        private String password;
        private boolean lcpAcked;
        private boolean lcpPeerAcked;
        private boolean callConnected;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (socket) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                out = socket.getOutputStream();
                if (!readLine(in).startsWith("SSTP_DUPLEX_POST ")) {
                    return;
                }
                while (!readLine(in).isEmpty()) {
                    // Host, Content-Length and SSTPCORRELATIONID are not checked.
                }
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 18446744073709551615\r\nServer: SstpServer\r\n\r\n".getBytes(UTF_8));
                while (true) {
                    byte[] p = readPacket(in);
                    if ((p[1] & 1) != 0 ? !onControl(p) : !onData(p)) {
                        return;
                    }
                }
            } catch (Exception e) {
                // The session ends with its socket.
            }
        }

        /** False ends the session. */
        private boolean onControl(byte[] p) throws Exception {
            switch (u16(p, 4)) {
                case MSG_CONNECT_REQUEST:
                    byte[] protocol = attributeValue(p, 1);
                    if (protocol == null || u16(protocol, 0) != 1) {
                        control(MSG_CONNECT_NAK);
                        return false;
                    }
                    random.nextBytes(nonce);
                    // Both SHA-1 and SHA-256 bindings are offered.
                    control(MSG_CONNECT_ACK, attribute(4, ByteBuffer.allocate(36).put(new byte[]{0, 0, 0, 3}).put(nonce).array()));
                    byte[] magic = new byte[4];
                    random.nextBytes(magic);
                    ppp(PPP_LCP, SstpClient.control(1, 1, ByteBuffer.allocate(11)
                            .put(new byte[]{3, 5, (byte) 0xc2, 0x23, (byte) 0x81, 5, 6}).put(magic).array()));
                    return true;
                case MSG_CONNECTED:
                    callConnected = ntResponse != null && bindingValid(p);
                    if (!callConnected) {
                        control(MSG_ABORT);
                    }
                    return callConnected;
                case MSG_ECHO_REQUEST:
                    control(MSG_ECHO_RESPONSE);
                    return true;
                case MSG_DISCONNECT:
                    control(MSG_DISCONNECT_ACK);
                    return false;
                default:
                    // Anything else, a client's Call Abort included, is ignored and the session
                    // goes on, while an MS-SSTP server ends the call on an abort.
                    return true;
            }
        }

        private boolean bindingValid(byte[] p) throws Exception {
            byte[] v = attributeValue(p, 3);
            if (p.length != 112 || v == null || v.length != 100 || !Arrays.equals(Arrays.copyOfRange(v, 4, 36), nonce)) {
                return false;
            }
            boolean sha256 = v[3] == 2;
            byte[] certHash = MessageDigest.getInstance(sha256 ? "SHA-256" : "SHA-1").digest(certificate);
            byte[] zeroed = Arrays.copyOf(p, 112);
            Arrays.fill(zeroed, 80, 112, (byte) 0);
            byte[] mac = SstpCrypto.INSTANCE.compoundMac(SstpCrypto.INSTANCE.hlak(password, ntResponse), zeroed, sha256);
            return Arrays.equals(Arrays.copyOfRange(v, 36, 68), Arrays.copyOf(certHash, 32))
                    && Arrays.equals(Arrays.copyOfRange(p, 80, 112), Arrays.copyOf(mac, 32));
        }

        private boolean onData(byte[] p) throws Exception {
            int off = p[4] == (byte) 0xff && p[5] == 3 ? 6 : 4;
            int protocol = u16(p, off);
            byte[] ppp = Arrays.copyOfRange(p, off + 2, p.length);
            if (protocol == PPP_IP) {
                // An IPv4 packet goes back from where it was sent to: both checksums stay valid.
                if (callConnected && ppp.length >= 20 && (ppp[0] >> 4) == 4) {
                    byte[] source = Arrays.copyOfRange(ppp, 12, 16);
                    System.arraycopy(ppp, 16, ppp, 12, 4);
                    System.arraycopy(source, 0, ppp, 16, 4);
                    ppp(PPP_IP, ppp);
                }
                return true;
            }
            int code = ppp[0] & 0xff;
            int id = ppp[1] & 0xff;
            byte[] data = Arrays.copyOfRange(ppp, 4, u16(ppp, 2));
            if (protocol == PPP_LCP) {
                if (code == 1) {
                    // Every LCP request is acked as sent, its options unread; a PPP peer following
                    // RFC 1661 naks or rejects options it cannot accept.
                    ppp(PPP_LCP, SstpClient.control(2, id, data));
                    lcpPeerAcked = true;
                } else if (code == 2) {
                    lcpAcked = true;
                } else if (code == 9) {
                    // The reply echoes the client's own data, magic number included, where RFC
                    // 1661 puts the replier's magic number first.
                    ppp(PPP_LCP, SstpClient.control(10, id, data));
                } else if (code == 5) {
                    ppp(PPP_LCP, SstpClient.control(6, id, new byte[0]));
                    return false;
                }
                if (code <= 2 && lcpAcked && lcpPeerAcked) {
                    random.nextBytes(challenge);
                    ppp(PPP_CHAP, SstpClient.control(1, 1, ByteBuffer.allocate(27).put((byte) 16).put(challenge)
                            .put("SstpServer".getBytes(UTF_8)).array()));
                }
                return true;
            }
            if (protocol == PPP_CHAP && code == 2) {
                return onResponse(id, data);
            }
            if (protocol == PPP_IPCP && code == 1 && ntResponse != null) {
                ppp(PPP_IPCP, answerIpcp(id, data));
            }
            // Other protocols, IPv6CP among them, get no answer here, where RFC 1661 calls for an
            // LCP Protocol-Reject.
            return true;
        }

        /** MS-CHAPv2 Response: value size 49, peer challenge, 8 zero bytes, NT response, flags, name. */
        private boolean onResponse(int id, byte[] data) throws Exception {
            String name = new String(data, 50, data.length - 50, UTF_8);
            byte[] peerChallenge = Arrays.copyOfRange(data, 1, 17);
            byte[] nt = Arrays.copyOfRange(data, 25, 49);
            String pass = users.getProperty(name);
            if (data[0] != 49 || pass == null
                    || !Arrays.equals(nt, SstpCrypto.INSTANCE.generateNtResponse(challenge, peerChallenge, name, pass))) {
                // RFC 2759's failure packet also carries C= with a new challenge; this one has
                // none.
                ppp(PPP_CHAP, SstpClient.control(4, id, "E=691 R=0 V=3 M=Authentication failed".getBytes(UTF_8)));
                return false;
            }
            password = pass;
            ntResponse = nt;
            String success = SstpClient.authenticatorResponse(pass, nt, peerChallenge, challenge, name) + " M=Welcome";
            ppp(PPP_CHAP, SstpClient.control(3, id, success.getBytes(UTF_8)));
            // The server's own IPCP request: its address, the client's with the last byte 1 (or 2).
            byte[] own = ip(address);
            own[3] = (byte) (own[3] == 1 ? 2 : 1);
            ppp(PPP_IPCP, SstpClient.control(1, 1, ByteBuffer.allocate(6).put(new byte[]{3, 6}).put(own).array()));
            return true;
        }

        /** Naks the client's address and DNS options with the configured ones, rejects the rest. */
        private byte[] answerIpcp(int id, byte[] data) throws IOException {
            ByteArrayOutputStream nak = new ByteArrayOutputStream();
            ByteArrayOutputStream reject = new ByteArrayOutputStream();
            for (byte[] o : options(data)) {
                int type = o[0] & 0xff;
                int index = type == 129 ? 0 : type == 131 ? 1 : -1;
                String want = type == 3 ? address : index >= 0 && index < dns.size() ? dns.get(index) : null;
                if (want == null) {
                    reject.write(o);
                } else if (!Arrays.equals(Arrays.copyOfRange(o, 2, o.length), ip(want))) {
                    nak.write(o, 0, 2);
                    nak.write(ip(want));
                }
            }
            return reject.size() > 0 ? SstpClient.control(4, id, reject.toByteArray())
                    : nak.size() > 0 ? SstpClient.control(3, id, nak.toByteArray()) : SstpClient.control(2, id, data);
        }

        private void ppp(int protocol, byte[] payload) throws IOException {
            write(ByteBuffer.allocate(8 + payload.length).put((byte) 0x10).put((byte) 0).putShort((short) (8 + payload.length))
                    .put((byte) 0xff).put((byte) 3).putShort((short) protocol).put(payload).array());
        }

        private void control(int type, byte[]... attributes) throws IOException {
            byte[] body = attributes.length > 0 ? attributes[0] : new byte[0];
            write(ByteBuffer.allocate(8 + body.length).put((byte) 0x10).put((byte) 1).putShort((short) (8 + body.length))
                    .putShort((short) type).putShort((short) attributes.length).put(body).array());
        }

        private synchronized void write(byte[] bytes) throws IOException {
            out.write(bytes);
            out.flush();
        }
    }
}

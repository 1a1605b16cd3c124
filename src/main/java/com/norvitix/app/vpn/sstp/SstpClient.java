/*
 * Runs one SSTP call over a protected TLS socket and moves IP packets between it and the tun
 * callbacks. connect opens the socket, sends the HTTP request and a Call Connect Request, then
 * loops reading packets: control packets go to onControl, and data packets go through onData to
 * the LCP, CHAP and IPCP handlers. Each handler moves setup one step on: a Connect Ack starts LCP,
 * a CHAP Success sends Call Connected and starts IPCP, and once both IPCP sides have acked,
 * establish gets the address and DNS servers. Only the reading thread touches the negotiation
 * fields, while writes from any thread share writeLock.
 */
package com.norvitix.app.vpn.sstp;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * SSTP client (MS-SSTP): TLS to the server, the HTTP duplex request, Call Connect, PPP with LCP,
 * MS-CHAPv2 and IPCP, Call Connected with the crypto binding, then IP packets both ways.
 * connect() blocks its thread until stop() or an error; an error is reported once via onError.
 */
public final class SstpClient {
    /**
     * PPP protocol numbers as they appear big-endian after the FF 03 bytes; for example, u16 of
     * bytes 0x80 0x21 gives 0x8021, PPP_IPCP.
     */
    public static final int PPP_IP = 0x0021, PPP_IPCP = 0x8021, PPP_LCP = 0xc021, PPP_CHAP = 0xc223;
    /**
     * SSTP control message types, which onControl reads from bytes 4 and 5 of a control packet.
     */
    public static final int MSG_CONNECT_REQUEST = 1, MSG_CONNECT_ACK = 2, MSG_CONNECT_NAK = 3, MSG_CONNECTED = 4,
            MSG_ABORT = 5, MSG_DISCONNECT = 6, MSG_DISCONNECT_ACK = 7, MSG_ECHO_REQUEST = 8, MSG_ECHO_RESPONSE = 9;
    /** LCP authentication-protocol option asking for CHAP with algorithm 0x81 (MS-CHAPv2). */
    private static final byte[] MSCHAPV2_OPTION = {3, 5, (byte) 0xc2, 0x23, (byte) 0x81};
    /**
     * Bounds both the TCP connect and every read; a read that times out drives the echo keepalive
     * in connect.
     */
    private static final int TIMEOUT_MS = 30000;

    private final String server;
    private final int port;
    private final String user;
    private final String password;
    private final String caCert;
    private final Function1 protect;
    private final Function2 establish;
    private final Function1 onPacket;
    private final Function1 onError;
    private final SecureRandom random = new SecureRandom();
    /** Set by stop() or the first error; nothing is reported after it. */
    private final AtomicBoolean finished = new AtomicBoolean();
    /**
     * Serializes whole-packet writes, because the reading thread and the thread calling
     * sendIpPacket both write to out.
     */
    private final Object writeLock = new Object();
    /**
     * socket, out and established are volatile because stop and sendIpPacket read them from
     * threads other than the one running connect.
     */
    private volatile SSLSocket socket;
    private volatile OutputStream out;
    private volatile boolean established;
    /**
     * in and the negotiation fields below are used only by the thread running connect, so they
     * take no lock.
     */
    private DataInputStream in;
    /**
     * The server's leaf certificate, which sendCallConnected hashes into the crypto binding.
     */
    private byte[] certificate;
    /**
     * Protocol byte from the server's crypto binding request; the bit with value 2 selects
     * SHA-256, and otherwise SHA-1 is used.
     */
    private int hashProtocols;
    private byte[] nonce;
    private byte[] authChallenge;
    private byte[] peerChallenge;
    private byte[] ntResponse;
    /**
     * Identifier of the latest Configure-Request sent. An Ack, Nak or Reject counts only when its
     * id matches, and the value wraps from 255 to 0.
     */
    private int lcpId;
    private int ipcpId;
    /**
     * lcpAcked means the server acked our LCP request, and lcpPeerAcked means we acked the
     * server's. The IPCP pair means the same for IPCP.
     */
    private boolean lcpAcked;
    private boolean lcpPeerAcked;
    private boolean ipcpAcked;
    private boolean ipcpPeerAcked;
    /**
     * Set when a read timeout sends an Echo-Request. Any packet clears it, and a second timeout
     * while it is set ends the call.
     */
    private boolean echoPending;
    /**
     * Options for the next Configure-Request, keyed by type and kept in insertion order. A Nak
     * updates values and a Reject removes entries before the request is sent again.
     */
    private final Map<Integer, byte[]> lcpRequest = new LinkedHashMap<>();
    private final Map<Integer, byte[]> ipcpRequest = new LinkedHashMap<>();

    public SstpClient(String server, int port, String user, String password, String caCert,
            Function1 protect, Function2 establish, Function1 onPacket, Function1 onError) {
        this.server = server;
        this.port = port;
        this.user = user;
        this.password = password;
        this.caCert = caCert;
        this.protect = protect;
        this.establish = establish;
        this.onPacket = onPacket;
        this.onError = onError;
    }

    public void connect() {
        try {
            // open blocks through the TCP connect and the TLS handshake, both bounded by
            // TIMEOUT_MS.
            SSLSocket s = open();
            // Stored before the finished check, so a stop that comes after this line finds the
            // socket and closes it.
            socket = s;
            // stop() may have come while the socket was opening.
            if (finished.get()) {
                s.close();
                return;
            }
            in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = s.getOutputStream();
            // The first certificate of the chain the handshake verified is the server's own.
            certificate = s.getSession().getPeerCertificates()[0].getEncoded();
            httpHandshake();
            // One attribute built by attribute with id 1 and the two value bytes shown, so the
            // packet is 14 bytes: an 8-byte header and a 6-byte attribute.
            sendControl(MSG_CONNECT_REQUEST, attribute(1, new byte[]{0, 1}));
            while (!finished.get()) {
                byte[] packet;
                try {
                    packet = readPacket(in);
                } catch (SocketTimeoutException e) {
                    // Silence before the tunnel is up, or an unanswered echo, ends the call.
                    if (!established || echoPending) {
                        throw new IOException("the server stopped answering");
                    }
                    echoPending = true;
                    sendControl(MSG_ECHO_REQUEST);
                    continue;
                }
                echoPending = false;
                // Bit 0 of byte 1 is the SSTP control bit: it is set for control messages and
                // clear for data packets that carry PPP.
                if ((packet[1] & 1) != 0) {
                    onControl(packet);
                } else {
                    onData(packet);
                }
            }
        } catch (Exception e) {
            // fail reports nothing once stop has set finished, so a read that throws because stop
            // closed the socket ends quietly.
            fail(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    /** Sends one IP packet from the tun; dropped until the tunnel is up or after it is down. */
    public void sendIpPacket(byte[] buf, int n) {
        // Keeps the packet within the 12-bit SSTP length: 8 header bytes plus the payload may not
        // exceed 4095, so at most 4087 bytes go through and longer packets are dropped without
        // notice.
        if (!established || finished.get() || n + 8 > 4095) {
            return;
        }
        try {
            // Trimmed to the n valid bytes; sendPpp copies them into a new frame before returning,
            // so the caller may reuse buf afterwards.
            sendPpp(PPP_IP, Arrays.copyOf(buf, n));
        } catch (IOException e) {
            fail(e.getMessage() != null ? e.getMessage() : e.toString());
        }
    }

    public void stop() {
        // getAndSet makes stop a no-op after itself or fail. It marks the call finished before the
        // disconnect, so the read loop stops and its errors go unreported.
        if (finished.getAndSet(true)) {
            return;
        }
        try {
            // write drops this when out is not yet set, so a stop during open only closes the
            // socket.
            sendControl(MSG_DISCONNECT);
        } catch (IOException ignored) {
            // The socket is closed below either way.
        }
        close();
    }

    /**
     * Reports only the first ending. The socket is closed before onError runs, and nothing happens
     * once stop or an earlier fail has set finished.
     */
    private void fail(String message) {
        if (finished.getAndSet(true)) {
            return;
        }
        close();
        onError.invoke(message);
    }

    private void close() {
        try {
            Socket s = socket;
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
            // Already closed.
        }
    }

    private SSLSocket open() throws Exception {
        Socket raw = new Socket();
        // Protected before connecting, so the call never loops back into the tun.
        if (!Boolean.TRUE.equals(protect.invoke(raw))) {
            raw.close();
            throw new IOException("the SSTP socket could not be protected");
        }
        raw.connect(new InetSocketAddress(server, port), TIMEOUT_MS);
        // The read timeout uses the same value, and that is what makes readPacket throw
        // SocketTimeoutException during quiet periods.
        raw.setSoTimeout(TIMEOUT_MS);
        // autoClose is true, so closing the TLS socket also closes raw.
        SSLSocket s = (SSLSocket) socketFactory().createSocket(raw, server, port, true);
        SSLParameters params = s.getSSLParameters();
        // HTTPS endpoint identification also checks that the certificate names server, on top of
        // chain trust.
        params.setEndpointIdentificationAlgorithm("HTTPS");
        s.setSSLParameters(params);
        // The handshake runs here, so connect can read the peer certificate right after open
        // returns.
        s.startHandshake();
        return s;
    }

    /** Trusts the profile's PEM CA certificates when it has any, the system's otherwise. */
    private SSLSocketFactory socketFactory() throws Exception {
        // A blank or whitespace-only caCert means system trust. caCert must not be null, or trim
        // throws.
        if (caCert.trim().isEmpty()) {
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // load with nulls creates an empty key store to receive the certificates.
        store.load(null, null);
        int i = 0;
        for (Certificate c : CertificateFactory.getInstance("X.509")
                .generateCertificates(new ByteArrayInputStream(caCert.trim().getBytes(UTF_8)))) {
            // The aliases ca0, ca1 and so on keep every certificate of the PEM bundle. Only these
            // become trust anchors, and the system store is not consulted.
            store.setCertificateEntry("ca" + i++, c);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, tmf.getTrustManagers(), null);
        return context.getSocketFactory();
    }

    private void httpHandshake() throws IOException {
        // A fresh random upper-case GUID serves as the correlation id of each call.
        write(("SSTP_DUPLEX_POST /sra_{BA195980-CD49-458b-9E23-C84EE0ADCD75}/ HTTP/1.1\r\nHost: " + server
                + "\r\nContent-Length: 18446744073709551615\r\nSSTPCORRELATIONID: {"
                + UUID.randomUUID().toString().toUpperCase(Locale.ROOT) + "}\r\n\r\n").getBytes(UTF_8));
        String status = readLine(in);
        // Accepts only HTTP/1.x with status 200: "HTTP/1.1 200 OK" passes, while "HTTP/1.1 403
        // Forbidden" or "HTTP/1.1 2000" throws.
        if (!status.matches("HTTP/1\\.\\d 200\\b.*")) {
            throw new IOException("the server refused SSTP: " + status);
        }
        // Headers are skipped up to the blank line, and after it the stream carries only SSTP
        // packets.
        while (!readLine(in).isEmpty()) {
            // Response headers carry nothing the call needs.
        }
    }

    private void onControl(byte[] p) throws Exception {
        switch (u16(p, 4)) {
            case MSG_CONNECT_ACK:
                // The crypto binding request: 3 reserved bytes, the hash protocols, a 32-byte nonce.
                byte[] req = attributeValue(p, 4);
                // So req[3] is the hash-protocol byte and bytes 4 to 35 are the nonce; anything
                // shorter than 36 bytes cannot hold both.
                if (req == null || req.length < 36) {
                    throw new IOException("the server sent no crypto binding request");
                }
                hashProtocols = req[3];
                nonce = Arrays.copyOfRange(req, 4, 36);
                // A random 4-byte magic number, stored as LCP option 5, so that Echo-Replies reuse
                // it; it is the only option of the first LCP request.
                byte[] magic = new byte[4];
                random.nextBytes(magic);
                lcpRequest.put(5, magic);
                sendRequest(PPP_LCP);
                return;
            case MSG_CONNECT_NAK:
                throw new IOException("the server refused the call");
            case MSG_ABORT:
                throw new IOException("the server aborted the call");
            case MSG_DISCONNECT:
                // Acknowledged before the throw, which then ends the loop through fail.
                sendControl(MSG_DISCONNECT_ACK);
                throw new IOException("the server ended the call");
            case MSG_ECHO_REQUEST:
                sendControl(MSG_ECHO_RESPONSE);
                return;
            // Other types need no action, and any arriving packet has already cleared echoPending.
            default:
        }
    }

    private void onData(byte[] p) throws Exception {
        // The PPP frame may start with the address and control bytes FF 03.
        int off = (p.length > 5 && p[4] == (byte) 0xff && p[5] == 3) ? 6 : 4;
        // Offset 4 skips the SSTP header, or 6 with FF 03. For example, 10 00 00 0C FF 03 80 21
        // followed by four bytes gives protocol 0x8021 at offset 6.
        if (p.length < off + 2) {
            return;
        }
        int protocol = u16(p, off);
        // The protocol's payload without the 2-byte protocol field.
        byte[] ppp = Arrays.copyOfRange(p, off + 2, p.length);
        if (protocol == PPP_IP) {
            if (established) {
                onPacket.invoke(ppp);
            }
            return;
        }
        if (protocol != PPP_LCP && protocol != PPP_CHAP && protocol != PPP_IPCP) {
            // Other network protocols (IPv6CP, CCP, ...) get an LCP Protocol-Reject.
            if (lcpAcked && lcpPeerAcked) {
                // The frame is echoed from its protocol field on, under the next LCP id. Until LCP
                // is open in both directions, such frames are just dropped.
                sendPpp(PPP_LCP, control(8, lcpId = (lcpId + 1) & 0xff, Arrays.copyOfRange(p, off, p.length)));
            }
            return;
        }
        // Shorter than code, id and length, so it is ignored.
        if (ppp.length < 4) {
            return;
        }
        int code = ppp[0] & 0xff;
        int id = ppp[1] & 0xff;
        // The data ends at the packet's own length field, capped at what arrived and never before
        // byte 4. For example, length 10 in a 12-byte payload gives data bytes 4 to 9.
        byte[] data = Arrays.copyOfRange(ppp, 4, Math.max(4, Math.min(u16(ppp, 2), ppp.length)));
        if (protocol == PPP_LCP) {
            onLcp(code, id, data);
        } else if (protocol == PPP_CHAP) {
            onChap(code, id, data);
        } else {
            onIpcp(code, id, data);
        }
    }

    private void onLcp(int code, int id, byte[] data) throws IOException {
        switch (code) {
            // Configure-Request. Any authentication option other than MS-CHAPv2 gets a Nak naming
            // MS-CHAPv2, and nothing else in that request is answered this round.
            case 1:
                for (byte[] o : options(data)) {
                    if (o[0] == 3 && !Arrays.equals(o, MSCHAPV2_OPTION)) {
                        sendPpp(PPP_LCP, control(3, id, MSCHAPV2_OPTION));
                        return;
                    }
                }
                // Otherwise only types 1, 3 and 5 are acked. The |= keeps lcpPeerAcked true once
                // any request has been acked.
                lcpPeerAcked |= answerRequest(PPP_LCP, id, data, 1, 3, 5);
                return;
            case 2:
                // A Configure-Ack counts only for our latest request; stale ids are ignored.
                lcpAcked |= id == lcpId;
                return;
            case 3:
            case 4:
                if (id == lcpId) {
                    // A Nak (3) changes option values and a Reject (4) drops options, then a new
                    // request goes out with a new id.
                    amend(lcpRequest, code, data);
                    sendRequest(PPP_LCP);
                }
                return;
            case 5:
                // Terminate-Request is answered with Terminate-Ack (6), then the call ends.
                sendPpp(PPP_LCP, control(6, id, new byte[0]));
                throw new IOException("the server ended the PPP session");
            case 9:
                // Echo-Reply: our magic number in place of the peer's.
                byte[] reply = Arrays.copyOf(data, Math.max(4, data.length));
                System.arraycopy(lcpRequest.getOrDefault(5, new byte[4]), 0, reply, 0, 4);
                // Code 10 is Echo-Reply, sent with the request's id.
                sendPpp(PPP_LCP, control(10, id, reply));
                return;
            default:
        }
    }

    private void onChap(int code, int id, byte[] data) throws Exception {
        if (code == 1) {
            // Challenge: value size 16, the authenticator challenge, the server's name.
            if (data.length < 17 || data[0] != 16) {
                // Data shorter than 17 bytes cannot hold the size byte and the 16-byte challenge.
                throw new IOException("bad MS-CHAPv2 challenge");
            }
            authChallenge = Arrays.copyOfRange(data, 1, 17);
            peerChallenge = new byte[16];
            random.nextBytes(peerChallenge);
            // The NT response is kept to check the Success message and to derive the Call
            // Connected key.
            ntResponse = SstpCrypto.INSTANCE.generateNtResponse(authChallenge, peerChallenge, user, password);
            byte[] name = user.getBytes(UTF_8);
            // Response value: peer challenge, 8 reserved zero bytes, NT response, flags 0.
            sendPpp(PPP_CHAP, control(2, id, ByteBuffer.allocate(50 + name.length).put((byte) 49)
                    .put(peerChallenge).put(new byte[8]).put(ntResponse).put((byte) 0).put(name).array()));
        } else if (code == 3) {
            // The message must start with the expected string of "S=" and 40 hex digits, compared
            // case-insensitively over those 42 characters. A Success without a prior Challenge
            // also fails.
            if (ntResponse == null || !new String(data, UTF_8).regionMatches(true, 0,
                    authenticatorResponse(password, ntResponse, peerChallenge, authChallenge, user), 0, 42)) {
                throw new IOException("the server's authenticator response is wrong");
            }
            // Call Connected goes out before IPCP starts, once the NT response it needs exists.
            sendCallConnected();
            // Options 3, 129 and 131 each start as four zero bytes, which address treats as unset.
            // The server's Naks supply real values through amend; 3 becomes the address and 129
            // and 131 the DNS servers.
            ipcpRequest.put(3, new byte[4]);
            ipcpRequest.put(129, new byte[4]);
            ipcpRequest.put(131, new byte[4]);
            sendRequest(PPP_IPCP);
        } else if (code == 4) {
            throw new IOException("authentication failed");
        }
    }

    private void onIpcp(int code, int id, byte[] data) throws IOException {
        switch (code) {
            case 1:
                // Only option 3 is acked from the server's request; anything else is rejected.
                ipcpPeerAcked |= answerRequest(PPP_IPCP, id, data, 3);
                break;
            case 2:
                ipcpAcked |= id == ipcpId;
                break;
            case 3:
            case 4:
                if (id == ipcpId) {
                    amend(ipcpRequest, code, data);
                    sendRequest(PPP_IPCP);
                }
                return;
            case 5:
                sendPpp(PPP_IPCP, control(6, id, new byte[0]));
                throw new IOException("the server closed the IP link");
            default:
                return;
        }
        // Checked after an Ack in either direction, so whichever side finishes last completes
        // setup, and established limits it to once.
        if (ipcpAcked && ipcpPeerAcked && !established) {
            // Read from our own request as amended by the server's Naks, so it is the value the
            // server acked.
            String ip = address(ipcpRequest.get(3));
            if (ip == null) {
                throw new IOException("the server gave no address");
            }
            List<String> dns = new ArrayList<>();
            for (int type : new int[]{129, 131}) {
                String d = address(ipcpRequest.get(type));
                if (d != null) {
                    dns.add(d);
                }
            }
            // Set first, so onData and sendIpPacket accept IP packets from here on. establish runs
            // on the reading thread, which waits until it returns.
            established = true;
            establish.invoke(ip, dns);
        }
    }

    /**
     * Call Connected: the crypto binding with the server's nonce, the hash of its certificate and
     * the compound MAC over the whole message (MAC field zero while it is computed).
     */
    private void sendCallConnected() throws Exception {
        // SHA-256 is used whenever the server offers it, and SHA-1 otherwise; the same flag
        // selects the MAC.
        boolean sha256 = (hashProtocols & 2) != 0;
        byte[] certHash = MessageDigest.getInstance(sha256 ? "SHA-256" : "SHA-1").digest(certificate);
        // The layout is 112 bytes: a 16-byte header, the 32-byte nonce at 16 and the certificate
        // hash zero-padded to 32 bytes at 48. Bytes 80 to 111 stay zero while the MAC is computed.
        byte[] message = ByteBuffer.allocate(112)
                .put(new byte[]{0x10, 1, 0, 112, 0, MSG_CONNECTED, 0, 1, 0, 3, 0, 104, 0, 0, 0, (byte) (sha256 ? 2 : 1)})
                .put(nonce).put(Arrays.copyOf(certHash, 32)).array();
        // The key derives from the password and the NT response, so this needs the CHAP exchange
        // to have finished.
        byte[] mac = SstpCrypto.INSTANCE.compoundMac(SstpCrypto.INSTANCE.hlak(password, ntResponse), message, sha256);
        // The MAC is copied into the zeroed region at offset 80, after 16 + 32 + 32 bytes.
        System.arraycopy(mac, 0, message, 80, mac.length);
        write(message);
    }

    /** Rejects the options whose types are not known, acks the rest; true when acked. */
    private boolean answerRequest(int protocol, int id, byte[] data, int... known) throws IOException {
        // Example: with known {3}, an IPCP request holding options 3 and 129 gets a
        // Configure-Reject (4) listing only option 129. A request with option 3 alone gets its
        // data back in a Configure-Ack (2).
        ByteArrayOutputStream reject = new ByteArrayOutputStream();
        for (byte[] o : options(data)) {
            if (Arrays.stream(known).noneMatch(t -> t == (o[0] & 0xff))) {
                reject.write(o, 0, o.length);
            }
        }
        sendPpp(protocol, reject.size() > 0 ? control(4, id, reject.toByteArray()) : control(2, id, data));
        return reject.size() == 0;
    }

    private void sendRequest(int protocol) throws IOException {
        boolean lcp = protocol == PPP_LCP;
        // Each request takes a new id, wrapping after 255, and stores it, so only replies to the
        // newest request count.
        int id = lcp ? (lcpId = (lcpId + 1) & 0xff) : (ipcpId = (ipcpId + 1) & 0xff);
        ByteArrayOutputStream options = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : (lcp ? lcpRequest : ipcpRequest).entrySet()) {
            // Each option is written as a type byte, a length byte and the value. The length
            // counts the two header bytes, so a 4-byte value gets length 6.
            options.write(e.getKey());
            options.write(e.getValue().length + 2);
            options.write(e.getValue(), 0, e.getValue().length);
        }
        sendPpp(protocol, control(1, id, options.toByteArray()));
    }

    /** A Configure-Nak gives the values to ask for instead; a Configure-Reject drops options. */
    private static void amend(Map<Integer, byte[]> request, int code, byte[] data) {
        // A Nak (3) replaces each listed option with the bytes after its type and length, and a
        // Reject (4) removes the listed types. Options not mentioned keep their values.
        for (byte[] o : options(data)) {
            if (code == 3) {
                request.put(o[0] & 0xff, Arrays.copyOfRange(o, 2, o.length));
            } else {
                request.remove(o[0] & 0xff);
            }
        }
    }

    private static String address(byte[] a) {
        // Returns null for a missing, wrong-sized or all-zero value, so an option the server never
        // Nak'd stays unset.
        if (a == null || a.length != 4 || (a[0] | a[1] | a[2] | a[3]) == 0) {
            return null;
        }
        return (a[0] & 0xff) + "." + (a[1] & 0xff) + "." + (a[2] & 0xff) + "." + (a[3] & 0xff);
    }

    private void sendPpp(int protocol, byte[] payload) throws IOException {
        // A data packet: version byte, control bit clear, length of 8 plus the payload, then FF 03
        // and the protocol. For example, a 20-byte payload gives length 28.
        write(ByteBuffer.allocate(8 + payload.length).put((byte) 0x10).put((byte) 0).putShort((short) (8 + payload.length))
                .put((byte) 0xff).put((byte) 3).putShort((short) protocol).put(payload).array());
    }

    private void sendControl(int type, byte[]... attributes) throws IOException {
        int length = 8;
        for (byte[] a : attributes) {
            length += a.length;
        }
        // A control packet: control bit set, total length, message type and attribute count, then
        // the attributes. With no attributes it is 8 bytes.
        ByteBuffer b = ByteBuffer.allocate(length).put((byte) 0x10).put((byte) 1).putShort((short) length)
                .putShort((short) type).putShort((short) attributes.length);
        for (byte[] a : attributes) {
            b.put(a);
        }
        write(b.array());
    }

    private void write(byte[] bytes) throws IOException {
        OutputStream o = out;
        // Before connect sets out there is nowhere to write, so the bytes are dropped.
        if (o == null) {
            return;
        }
        // The lock covers both write and flush, so packets from different threads never
        // interleave.
        synchronized (writeLock) {
            o.write(bytes);
            o.flush();
        }
    }

    /** RFC 2759 GenerateAuthenticatorResponse: "S=" and 40 upper-case hex digits. */
    public static String authenticatorResponse(String password, byte[] ntResponse, byte[] peerChallenge,
            byte[] authChallenge, String user) throws NoSuchAlgorithmException {
        // Each digest call resets this SHA-1 instance, so three hashes run in turn on one object.
        // The first covers the password hash-hash, the NT response and the first constant; the
        // second gives an 8-byte challenge from both challenges and the user name; the last
        // combines the two with the second constant.
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        sha.update(SstpCrypto.INSTANCE.md4(SstpCrypto.INSTANCE.ntPasswordHash(password)));
        sha.update(ntResponse);
        byte[] digest = sha.digest("Magic server to client signing constant".getBytes(UTF_8));
        sha.update(peerChallenge);
        sha.update(authChallenge);
        byte[] challenge = Arrays.copyOf(sha.digest(user.getBytes(UTF_8)), 8);
        sha.update(digest);
        sha.update(challenge);
        StringBuilder s = new StringBuilder("S=");
        // Two upper-case hex digits per byte, so the 20 digest bytes become 40 digits after "S=".
        for (byte b : sha.digest("Pad to make it do more than one iteration".getBytes(UTF_8))) {
            s.append(String.format("%02X", b));
        }
        return s.toString();
    }

    /** PPP LCP/IPCP options, each whole (type, length, value). */
    public static List<byte[]> options(byte[] data) {
        List<byte[]> list = new ArrayList<>();
        // Stops at the first malformed option: a length under 2 or past the end ends parsing and
        // drops that option and the rest. For example, data 03 05 c2 23 81 yields one 5-byte
        // option.
        for (int i = 0; i + 2 <= data.length; ) {
            int len = data[i + 1] & 0xff;
            if (len < 2 || i + len > data.length) {
                break;
            }
            list.add(Arrays.copyOfRange(data, i, i + len));
            i += len;
        }
        return list;
    }

    /** A PPP control packet: code, identifier, length, data. */
    public static byte[] control(int code, int id, byte[] data) {
        // The length field counts the four header bytes, so empty data gives a 4-byte packet.
        return ByteBuffer.allocate(4 + data.length).put((byte) code).put((byte) id)
                .putShort((short) (4 + data.length)).put(data).array();
    }

    /**
     * An SSTP attribute is a reserved byte, the id and a 16-bit length that counts the four header
     * bytes.
     */
    public static byte[] attribute(int id, byte[] value) {
        return ByteBuffer.allocate(4 + value.length).put((byte) 0).put((byte) id)
                .putShort((short) (4 + value.length)).put(value).array();
    }

    /** The value of a control message's attribute, or null. */
    public static byte[] attributeValue(byte[] p, int id) {
        // Walks at most the attribute count held in bytes 6 and 7, starting after the 8-byte
        // header. Each length is masked to 12 bits, and a length that is too small or runs past
        // the end stops the search.
        for (int i = 0, off = 8; i < u16(p, 6) && off + 4 <= p.length; i++) {
            int len = u16(p, off + 2) & 0xfff;
            if (len < 4 || off + len > p.length) {
                break;
            }
            if (p[off + 1] == id) {
                return Arrays.copyOfRange(p, off + 4, off + len);
            }
            off += len;
        }
        return null;
    }

    /** One SSTP packet: version 1.0, the control bit, a 12-bit length that counts the header. */
    public static byte[] readPacket(DataInputStream in) throws IOException {
        byte[] header = new byte[4];
        in.readFully(header);
        int length = u16(header, 2) & 0xfff;
        // Rejects any first byte other than 0x10 and any length below the 8-byte header; the mask
        // limits a packet to 4095 bytes.
        if (header[0] != 0x10 || length < 8) {
            throw new IOException("not an SSTP packet");
        }
        // Example: a header of 10 01 00 70 gives length 112, so 108 more bytes are read after the
        // header.
        byte[] packet = Arrays.copyOf(header, length);
        in.readFully(packet, 4, length - 4);
        return packet;
    }

    public static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        // Reads bytes up to LF, drops every CR and treats each byte as one character. End of
        // stream throws EOFException.
        for (int c; (c = in.readUnsignedByte()) != '\n'; ) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    public static int u16(byte[] b, int off) {
        // A big-endian unsigned 16-bit read. For example, bytes 0xc0 0x21 give 0xc021, PPP_LCP.
        return ((b[off] & 0xff) << 8) | (b[off + 1] & 0xff);
    }
}

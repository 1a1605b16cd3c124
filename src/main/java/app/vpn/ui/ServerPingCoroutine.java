/*
 * Measures latency to one server profile and returns a Pair of its profileId and the latency in
 * milliseconds, or null as the second value when that can't be found. It first pulls a host and
 * port from the profile's config according to protocol: the WireGuard endpoint, the IKEv2 or SSTP
 * JSON "server" field, an OpenVPN remote line, the first JSON outbound having server and
 * server_port, or a parsed proxy outbound. Any exception while parsing counts as no target.
 * WireGuard, IKEv2 and OpenVPN hosts are then probed with InetAddress.isReachable and all others
 * with a TCP connect, both with a 3000 ms timeout.
 */
package app.vpn.ui;

import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.AppScreensKt;
import app.ui.CoroutineUtilsKt;
import profiles.Endpoint;
import profiles.ProfileConfig;
import profiles.ProxyConfig;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class ServerPingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileConfig server;
    public final VpnViewModel viewModel;

    public ServerPingCoroutine(ProfileConfig profileConfig, VpnViewModel vpnViewModel, Continuation continuation) {
        super(2, continuation);
        this.server = profileConfig;
        this.viewModel = vpnViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke goes through create, which copies the server and view model, and then runs the
        // body at once.
        return ((ServerPingCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ServerPingCoroutine(this.server, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object failure;
        CoroutineUtilsKt.throwOnFailure(obj);
        ProfileConfig profileConfig = this.server;
        VpnViewModel vpnViewModel = this.viewModel;
        String str = profileConfig.protocol;
        Pair hostAndPort = null;
        try {
            if (Intrinsics.areEqual(str, "wireguard")) {
                String str2 = profileConfig.config;
                Intrinsics.checkNotNullParameter(str2, "conf");
                // The "endpoint" entry of the parsed WireGuard config is handed to parseEndpoint.
                // A null endpoint leaves hostAndPort null.
                Endpoint endpoint = AppScreensKt.parseEndpoint((String) AppScreensKt.parseWireGuardConfig(str2).get("endpoint"));
                if (endpoint != null) {
                    hostAndPort = new Pair(endpoint.host, endpoint.port);
                }
            } else if (Intrinsics.areEqual(str, "ikev2")) {
                String optString = new JSONObject(profileConfig.config).optString("server");
                Intrinsics.checkNotNull(optString);
                if (!StringsKt.isBlank(optString)) {
                    // For IKEv2 only the host comes from the config, and port 500 is fixed.
                    hostAndPort = new Pair(optString, 500);
                }
            } else if (Intrinsics.areEqual(str, "openvpn")) {
                String optString2 = new JSONObject(profileConfig.config).optString("config");
                // (?m) makes ^ match at every line start, so the first line such as "remote host1
                // 1194" matches, with group 1 as the host and group 2 as the optional port.
                Regex remotePattern = new Regex("(?m)^\\s*remote\\s+(\\S+)(?:\\s+(\\d+))?");
                Intrinsics.checkNotNull(optString2);
                MatchResult match = remotePattern.find(optString2, 0);
                if (match != null) {
                    List groups = match.getGroupValues();
                    String str3 = (String) groups.get(1);
                    // When the port is absent, group 2 is an empty string, toIntOrNull gives null
                    // and 1194 is used, so "remote host1" yields (host1, 1194).
                    Integer port = StringsKt.toIntOrNull((String) groups.get(2));
                    int intValue = port != null ? port.intValue() : 1194;
                    if (!StringsKt.isBlank(str3)) {
                        hostAndPort = new Pair(str3, intValue);
                    }
                }
            } else if (Intrinsics.areEqual(str, "sstp")) {
                String optString3 = new JSONObject(profileConfig.config).optString("server");
                Intrinsics.checkNotNull(optString3);
                if (!StringsKt.isBlank(optString3)) {
                    // The split is on the first colon, so "host1:8443" gives (host1, 8443).
                    // "host1" gives (host1, 443) because both substring calls fall back to their
                    // defaults, and "host1:x" also ends at 443.
                    String host = StringsKt.substringBefore(optString3, ":", optString3);
                    Integer port = StringsKt.toIntOrNull(StringsKt.substringAfter(optString3, ":", "443"));
                    hostAndPort = new Pair(host, port != null ? port.intValue() : 443);
                }
            } else if (profileConfig.isJsonConfig) {
                JSONArray optJSONArray = new JSONObject(profileConfig.config).optJSONArray("outbounds");
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    // Outbounds are scanned in order, and the first object having both keys wins.
                    // An entry that is not an object makes getJSONObject throw, which ends in no
                    // target.
                    int index = 0;
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        JSONObject jSONObject = optJSONArray.getJSONObject(index);
                        if (jSONObject.has("server") && jSONObject.has("server_port")) {
                            hostAndPort = new Pair(jSONObject.getString("server"), jSONObject.getInt("server_port"));
                            break;
                        }
                        index++;
                    }
                }
            } else {
                // Any other protocol falls back to parseProxyConfig. A null result, or an outbound
                // lacking either key, leaves no target.
                ProxyConfig proxyConfig = AppScreensKt.parseProxyConfig(profileConfig.config);
                if (proxyConfig != null) {
                    JSONObject jSONObject2 = proxyConfig.outbound;
                    if (jSONObject2 != null && jSONObject2.has("server") && jSONObject2.has("server_port")) {
                        hostAndPort = new Pair(jSONObject2.getString("server"), jSONObject2.getInt("server_port"));
                    }
                }
            }
            failure = hostAndPort;
        } catch (Throwable th) {
            failure = CoroutineUtilsKt.toFailure(th);
        }
        // Failures from JSON parsing, getString/getInt or the helpers become null here, so a
        // malformed config skips the probe instead of failing the coroutine.
        if (failure instanceof Result.Failure) {
            failure = null;
        }
        Pair target = (Pair) failure;
        Object latency = null;
        if (target != null) {
            String str4 = (String) target.getFirst();
            int intValue2 = ((Number) target.getSecond()).intValue();
            vpnViewModel.getClass();
            // These protocols are probed with ICMP, the others with a TCP connect
            boolean z = Intrinsics.areEqual(profileConfig.protocol, "wireguard") || Intrinsics.areEqual(profileConfig.protocol, "ikev2") || Intrinsics.areEqual(profileConfig.protocol, "openvpn");
            Intrinsics.checkNotNullParameter(str4, "host");
            if (z) {
                try {
                    // getByName may do a DNS lookup, and that time is not counted because nanoTime
                    // is read only afterward.
                    InetAddress byName = InetAddress.getByName(str4);
                    long nanoTime = System.nanoTime();
                    // Nanoseconds divided by 1,000,000 give whole milliseconds, so 42,700,000 ns
                    // becomes 42. A host not reachable within 3000 ms gives null.
                    latency = byName.isReachable(3000) ? Long.valueOf((System.nanoTime() - nanoTime) / 1000000) : null;
                } catch (Throwable th2) {
                    latency = CoroutineUtilsKt.toFailure(th2);
                }
                if (latency instanceof Result.Failure) {
                    latency = null;
                }
            } else {
                try {
                    Socket socket = new Socket();
                    long elapsed;
                    try {
                        long nanoTime2 = System.nanoTime();
                        // Name resolution in the InetSocketAddress constructor falls inside the
                        // timed span. A refused or timed-out connect throws, closeFinally closes
                        // the socket, and the rethrown error becomes a failure below.
                        socket.connect(new InetSocketAddress(str4, intValue2), 3000);
                        elapsed = (System.nanoTime() - nanoTime2) / 1000000;
                    } catch (Throwable th3) {
                        CloseableKt.closeFinally(socket, th3);
                        throw th3;
                    }
                    // The socket is closed before the latency is stored, so only the connect is
                    // timed.
                    CloseableKt.closeFinally(socket, null);
                    latency = Long.valueOf(elapsed);
                } catch (Throwable th4) {
                    latency = CoroutineUtilsKt.toFailure(th4);
                }
                if (latency instanceof Result.Failure) {
                    latency = null;
                }
            }
        }
        // Latency is null both when no host and port were found and when the probe failed or timed
        // out.
        return new Pair(profileConfig.profileId, (Long) latency);
    }
}

/*
 * Parses proxy share links, wg-quick text and host:port endpoints, and calls the provider's HTTP
 * API. parseProxyConfig picks a branch by scheme, decodes base64 or URI parts, and builds sing-box
 * outbound JSON. The vmess, vless and trojan branches share TLS and transport handling through
 * tlsAndTransport. Every network call goes through providerCall. The token from login then
 * authorises the account and peer requests. Peer lists reuse the account parser by wrapping one
 * fetched array in an account-shaped object.
 */
@file:JvmMultifileClass
@file:JvmName("AppScreensKt")

package app.ui

import java.net.URI
import java.net.URLDecoder
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject
import profiles.Endpoint
import profiles.ProxyConfig

/** The given elements as a list; none gives the empty list. */
fun listOfOrEmpty(elements: Array<String>): List<String> = if (elements.isNotEmpty()) elements.asList() else emptyList()

/**
 * Maps the URL-safe '-' and '_' back to '+' and '/'. The MIME decoder skips line breaks and does
 * not require padding. Invalid input throws, and parseProxyConfig's runCatching turns that into
 * null.
 */
private fun decodeBase64(text: String): String =
    String(Base64.getMimeDecoder().decode(text.trim().replace('-', '+').replace('_', '/')), Charsets.UTF_8)

/**
 * Drops parameters without '=' and URL-decodes values but not keys. A repeated key keeps its last
 * value. Example: "type=ws&path=%2Fx&flag" gives type=ws and path=/x.
 */
private fun query(uri: URI): Map<String, String> = (uri.rawQuery ?: "").split('&').filter { '=' in it }.associate {
    it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
}

/**
 * Adds a tls object only when tls is true. The server name falls back from sni to host to the
 * server address. fp, alpn and pbk each add their part only when present, and a pbk without sid
 * gets an empty short_id.
 */
private fun tlsAndTransport(outbound: JSONObject, params: Map<String, String>, tls: Boolean, host: String) {
    if (tls) {
        val t = JSONObject().put("enabled", true).put("server_name", params["sni"] ?: params["host"] ?: host)
        if (params["allowInsecure"] == "1") t.put("insecure", true)
        params["fp"]?.let { t.put("utls", JSONObject().put("enabled", true).put("fingerprint", it)) }
        params["alpn"]?.let { t.put("alpn", JSONArray(it.split(','))) }
        params["pbk"]?.let { t.put("reality", JSONObject().put("enabled", true).put("public_key", it).put("short_id", params["sid"] ?: "")) }
        outbound.put("tls", t)
    }
    // The transport comes from type, or from net for vmess. Only ws, grpc, http and h2 add a
    // transport object; any other value adds nothing. The ws Host header is set only for a
    // non-empty host.
    when (params["type"] ?: params["net"]) {
        "ws" -> outbound.put("transport", JSONObject().put("type", "ws").put("path", params["path"] ?: "/")
            .apply { params["host"]?.takeIf { it.isNotEmpty() }?.let { put("headers", JSONObject().put("Host", it)) } })
        "grpc" -> outbound.put("transport", JSONObject().put("type", "grpc").put("service_name", params["serviceName"] ?: params["path"] ?: ""))
        "http", "h2" -> outbound.put("transport", JSONObject().put("type", "http").put("path", params["path"] ?: "/"))
    }
}

/**
 * Reads a vless, vmess, trojan or shadowsocks share link into a sing-box outbound; null for any
 * other text or a malformed link.
 */
fun parseProxyConfig(link: String): ProxyConfig? = runCatching {
    // Text without "://" gives an empty scheme and so the null branch. Any exception below, from
    // JSON, URI or number parsing, require or !!, is caught and also gives null.
    val scheme = link.substringBefore("://", "").lowercase()
    when (scheme) {
        "vmess" -> {
            val o = JSONObject(decodeBase64(link.substringAfter("://")))
            // Empty values are removed so that tlsAndTransport's fallbacks apply exactly as if the
            // key were absent.
            val params = mapOf("net" to o.optString("net"), "host" to o.optString("host"), "path" to o.optString("path"),
                "sni" to o.optString("sni")).filterValues { it.isNotEmpty() }
            // The port may be stored as a number or a string, hence toString before toInt. An
            // empty aid or scy falls back to 0 or auto, the same as a missing one.
            val outbound = JSONObject().put("type", "vmess").put("server", o.getString("add"))
                .put("server_port", o.get("port").toString().toInt()).put("uuid", o.getString("id"))
                .put("alter_id", o.optString("aid", "0").ifEmpty { "0" }.toInt()).put("security", o.optString("scy", "auto").ifEmpty { "auto" })
            tlsAndTransport(outbound, params, o.optString("tls") == "tls", o.getString("add"))
            ProxyConfig(o.optString("ps"), "vmess", outbound)
        }
        "vless", "trojan", "ss" -> {
            val uri = URI(link)
            val name = URLDecoder.decode(uri.rawFragment ?: "", "UTF-8")
            val params = query(uri)
            if (scheme == "ss") {
                // Handles two shadowsocks forms. The first is a URI with host and port, whose user
                // info is either plain "m:p" or base64 of it. The second is a fully base64 body
                // "m:p@host:port", cut at '#' and '?' before decoding.
                val (userInfo, host, port) = if (uri.host != null && uri.port > 0) {
                    Triple(uri.rawUserInfo?.let { if (':' in it) URLDecoder.decode(it, "UTF-8") else decodeBase64(it) }, uri.host, uri.port)
                } else {
                    val plain = decodeBase64(link.substringAfter("://").substringBefore('#').substringBefore('?'))
                    // Splitting at the last '@' lets the password itself contain '@'.
                    val server = parseEndpoint(plain.substringAfterLast('@'))!!
                    Triple(plain.substringBeforeLast('@'), server.host, server.port)
                }
                // Without a ':' there is no method and password, so the link is rejected. The
                // split below uses the first ':', so the password may contain more of them.
                require(userInfo != null && ':' in userInfo)
                val outbound = JSONObject().put("type", "shadowsocks").put("server", host).put("server_port", port)
                    .put("method", userInfo.substringBefore(':')).put("password", userInfo.substringAfter(':'))
                ProxyConfig(name, "shadowsocks", outbound)
            } else {
                // vless carries its UUID in the user info and trojan its password; a link without
                // one throws here and yields null.
                val user = URLDecoder.decode(uri.rawUserInfo!!, "UTF-8")
                require(uri.host != null && uri.port > 0 && user.isNotEmpty())
                val outbound = JSONObject().put("type", scheme).put("server", uri.host).put("server_port", uri.port)
                if (scheme == "vless") {
                    outbound.put("uuid", user)
                    params["flow"]?.takeIf { it.isNotEmpty() }?.let { outbound.put("flow", it) }
                } else {
                    outbound.put("password", user)
                }
                // Without a security parameter, trojan defaults to TLS and vless to none. Both tls
                // and reality enable the tls object, and pbk then adds the reality block.
                val security = params["security"] ?: if (scheme == "trojan") "tls" else "none"
                tlsAndTransport(outbound, params, security == "tls" || security == "reality", uri.host)
                ProxyConfig(name, scheme, outbound)
            }
        }
        else -> null
    }
}.getOrNull()

/** The keys of a wg-quick file, lower-cased ("privatekey", "address", "publickey", "endpoint", ...). */
fun parseWireGuardConfig(text: String): Map<String, String> {
    val keys = LinkedHashMap<String, String>()
    for (line in text.lines()) {
        // Drops text after '#' and skips section headers, without keeping sections apart, so with
        // two [Peer] blocks the later values win. Splitting at the first '=' keeps a base64 key's
        // trailing '=' in the value.
        val clean = line.substringBefore('#').trim()
        if ('=' !in clean || clean.startsWith("[")) continue
        keys[clean.substringBefore('=').trim().lowercase()] = clean.substringAfter('=').trim()
    }
    return keys
}

/** host:port, with an IPv6 host in brackets; null when either part is missing. */
fun parseEndpoint(text: String?): Endpoint? {
    val value = text?.trim() ?: return null
    val host: String
    val port: String
    // A bracketed host is read between '[' and ']', and its port only after "]:". Otherwise the
    // last ':' splits the text, so "h:51820" gives host h and port 51820.
    if (value.startsWith("[")) {
        host = value.substringAfter('[').substringBefore(']', "")
        port = value.substringAfter("]:", "")
    } else {
        host = value.substringBeforeLast(':', "")
        port = value.substringAfterLast(':', "")
    }
    // A missing, non-numeric or out-of-range port, or an empty host, gives null. For example,
    // "[::1]" alone has no "]:" and fails.
    val number = port.toIntOrNull() ?: return null
    return if (host.isEmpty() || number !in 1..65535) null else Endpoint(host, number)
}

/** The provider API's address when the "api_base" setting is not set. */
private const val API_BASE = "https://api.norvitix.example"

/**
 * The body of a call to the provider API (a POST when body is given); a refusal throws with the
 * provider's own message.
 */
private fun providerCall(path: String, token: String? = null, body: JSONObject? = null): String {
    // Reads the base address from settings on every call, so a changed "api_base" applies to the
    // next request. Trailing slashes are dropped before the path is appended.
    val base = com.norvitix.app.SettingsStore.prefs?.getString("api_base", null) ?: API_BASE
    val conn = java.net.URL(base.trimEnd('/') + path).openConnection() as java.net.HttpURLConnection
    conn.connectTimeout = 12_000
    conn.readTimeout = 12_000
    if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
    try {
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
        }
        // A non-2xx status reads the error stream and throws IOException with the body's
        // "message". If the body is not JSON or lacks that field, the message is "HTTP <code>".
        // The finally block disconnects on success and failure alike.
        val ok = conn.responseCode in 200..299
        val text = (if (ok) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
        if (!ok) throw java.io.IOException(runCatching { JSONObject(text).getString("message") }.getOrDefault("HTTP ${conn.responseCode}"))
        return text
    } finally {
        conn.disconnect()
    }
}

/** Logs in, fetches the account for the token it gets, saves it as the session and returns it. */
fun loginAndFetchAccount(user: String, password: String): app.vpn.ikev2.Ikev2Status {
    val login = JSONObject(providerCall("/api/login", body = JSONObject().put("username", user).put("password", password)))
    // The account request is authorised with the login response's token. A response without a
    // token throws before anything is saved.
    val account = com.norvitix.app.SettingsStore.parseAccount(JSONObject(providerCall("/api/account", login.getString("token"))))
    state.DefaultVpnState.save(account)
    return account
}

/** The provider's peer list of one type, read in the account format. */
private fun peers(type: String, token: String): model.Ikev2Status = com.norvitix.app.SettingsStore.parseAccount(
    JSONObject().put("username", "").put("token", token).put(type, JSONArray(providerCall("/api/peers/$type", token))))

/**
 * Each fetch puts the fetched array under its type key, beside an empty username and the token,
 * and then takes that list from the parsed result.
 */
fun fetchWireGuardPeers(token: String): List<model.WireGuardConfig> = peers("wireguard", token).wireGuardPeers

fun fetchIkev2Peers(token: String): List<model.Ikev2Config> = peers("ikev2", token).ikev2Peers

fun fetchOpenVpnPeers(token: String): List<model.OpenVpnConfig> = peers("openvpn", token).openVpnPeers

fun fetchSstpPeers(token: String): List<model.SstpConfig> = peers("sstp", token).sstpPeers

/** The provider's server list, as profiles. */
fun fetchServers(): List<I1.Profile> {
    val array = JSONArray(providerCall("/api/servers"))
    // Every entry needs id, name, type and config, or the whole list fails.
    return (0 until array.length()).map { parseProfile(array.getJSONObject(it)) }
}

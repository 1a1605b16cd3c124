// Stand-in for the provider's API server (login, account, peer lists, servers, subscriptions, version.json, update file) on 127.0.0.1.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The provider's API from its own data file: POST /api/login (username, password as JSON or form)
 * gives a token; GET /api/account, /api/peers/{wireguard,ikev2,openvpn,sstp} need it as a Bearer
 * token; GET /api/servers, /sub/{id}, /version.json and /update/app-{code}.apk are open.
 */
public final class ProviderServer implements AutoCloseable {
    public static final Path DATA = Path.of("stubs/servers/provider-accounts.json");
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JSONObject data;
    private final HttpServer server;
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    /** The version code version.json offers; tests make it newer or older than the app's. */
    public volatile int versionCode;

    public ProviderServer(Path dataFile, int port) throws Exception {
        data = new JSONObject(Files.readString(dataFile));
        versionCode = data.getJSONObject("version").getInt("versionCode");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                route(exchange);
            } catch (Exception e) {
                send(exchange, 500, message(String.valueOf(e.getMessage())));
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void route(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.equals("/api/login")) {
            Map<String, String> form = form(exchange);
            JSONObject user = user(form.get("username"));
            if (user == null) {
                send(exchange, 401, message("No account named " + form.get("username")));
            } else if (!user.getString("password").equals(form.get("password"))) {
                send(exchange, 401, message("Wrong password for " + user.getString("username")));
            } else {
                byte[] bytes = new byte[16];
                RANDOM.nextBytes(bytes);
                String token = new java.math.BigInteger(1, bytes).toString(16);
                sessions.put(token, user);
                send(exchange, 200, new JSONObject().put("token", token).toString());
            }
        } else if (path.equals("/api/account") || path.startsWith("/api/peers/")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? "" : auth.replaceFirst("^Bearer ", "");
            JSONObject user = sessions.get(token);
            if (user == null) {
                send(exchange, 401, message("Session expired, log in again"));
            } else if (path.startsWith("/api/peers/")) {
                JSONArray peers = user.optJSONArray(path.substring("/api/peers/".length()));
                if (peers == null) send(exchange, 404, message("No such peer type"));
                else send(exchange, 200, peers.toString());
            } else {
                send(exchange, 200, account(user, token, base).toString());
            }
        } else if (path.equals("/api/servers")) {
            send(exchange, 200, data.getJSONArray("servers").toString());
        } else if (path.startsWith("/sub/")) {
            JSONObject subscription = subscription(path.substring("/sub/".length()));
            if (subscription == null) {
                send(exchange, 404, message("No such subscription"));
            } else {
                JSONArray links = subscription.getJSONArray("links");
                StringBuilder body = new StringBuilder();
                for (int i = 0; i < links.length(); i++) body.append(links.getString(i)).append('\n');
                send(exchange, 200, body.toString());
            }
        } else if (path.equals("/version.json")) {
            JSONObject version = data.getJSONObject("version");
            send(exchange, 200, new JSONObject().put("versionCode", versionCode)
                    .put("versionName", version.getString("versionName") + "-" + versionCode)
                    .put("url", base + "/update/app-" + versionCode + ".apk").put("notes", version.getString("notes")).toString());
        } else if (path.matches("/update/app-\\d+\\.apk")) {
            send(exchange, 200, updateFile(Integer.parseInt(path.replaceAll("\\D", ""))));
        } else {
            send(exchange, 404, message("Not found: " + path));
        }
    }

    /** The bytes of the update file of a version: its header line repeated to some 64 KB. */
    public static byte[] updateFile(int code) {
        return ("norvitix update build " + code + "\n").repeat(2500).getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject account(JSONObject user, String token, String base) throws Exception {
        JSONObject account = new JSONObject(user.toString());
        account.remove("password");
        account.put("token", token);
        JSONArray subscriptions = new JSONArray();
        for (int i = 0; i < user.getJSONArray("subscriptions").length(); i++) {
            JSONObject s = user.getJSONArray("subscriptions").getJSONObject(i);
            subscriptions.put(new JSONObject().put("id", s.getString("id")).put("name", s.getString("name"))
                    .put("url", base + "/sub/" + s.getString("id")));
        }
        return account.put("subscriptions", subscriptions);
    }

    private JSONObject user(String username) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equals(username)) return users.getJSONObject(i);
        }
        return null;
    }

    private JSONObject subscription(String id) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONArray list = users.getJSONObject(i).getJSONArray("subscriptions");
            for (int j = 0; j < list.length(); j++) if (list.getJSONObject(j).getString("id").equals(id)) return list.getJSONObject(j);
        }
        return null;
    }

    /** username and password from a JSON body, a form body or the query. */
    private static Map<String, String> form(HttpExchange exchange) throws Exception {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        Map<String, String> form = new HashMap<>();
        if (body.startsWith("{")) {
            JSONObject o = new JSONObject(body);
            for (String key : new String[] {"username", "password"}) form.put(key, o.optString(key, null));
            return form;
        }
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : (body + "&" + (query == null ? "" : query)).split("&")) {
            if (pair.contains("=")) form.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String message(String text) {
        return new JSONObject(Map.of("message", text)).toString();
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the stand-in: [data file] [port]; prints its address. */
    public static void main(String[] args) throws Exception {
        ProviderServer server = new ProviderServer(args.length > 0 ? Path.of(args[0]) : DATA, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.baseUrl());
    }
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): the tun a config's tun inbound asks the platform for.
package libbox;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This stub is a class that parses the tun inbound's JSON itself in a package-private constructor
 * and checks it. In libbox, TunOptions is an interface that the core implements from options it
 * has already parsed.
 */
public final class TunOptions {
    final List<RoutePrefix> inet4Address = new ArrayList<>();
    final List<RoutePrefix> inet6Address = new ArrayList<>();
    private final List<RoutePrefix> inet4Route = new ArrayList<>();
    private final List<RoutePrefix> inet6Route = new ArrayList<>();
    private final List<String> includePackage;
    private final List<String> excludePackage;
    final int mtu;
    private final boolean autoRoute;
    private final String dnsServer;

    /** Reads a tun inbound ("address" or the older inet4/inet6_address, mtu, auto_route, packages); throws for what sing-box refuses. */
    TunOptions(JSONObject tun, JSONObject dns) throws Exception {
        for (String key : new String[]{"address", "inet4_address", "inet6_address"}) {
            for (String cidr : list(tun, key)) add(prefix(cidr), inet4Address, inet6Address);
        }
        if (inet4Address.isEmpty() && inet6Address.isEmpty()) throw new Exception("tun: missing address");
        mtu = tun.optInt("mtu", 9000);
        if (mtu <= 0 || mtu > 65535) throw new Exception("tun: invalid mtu " + tun.opt("mtu"));
        autoRoute = tun.optBoolean("auto_route", false);
        for (String key : new String[]{"route_address", "inet4_route_address", "inet6_route_address"}) {
            for (String cidr : list(tun, key)) add(prefix(cidr), inet4Route, inet6Route);
        }
        // Auto-route with no listed routes sends everything of each family the tun has an address in.
        if (autoRoute && inet4Route.isEmpty() && inet6Route.isEmpty()) {
            if (!inet4Address.isEmpty()) inet4Route.add(new RoutePrefix("0.0.0.0", 0));
            if (!inet6Address.isEmpty()) inet6Route.add(new RoutePrefix("::", 0));
        }
        includePackage = list(tun, "include_package");
        excludePackage = list(tun, "exclude_package");
        dnsServer = dnsHost(dns);
    }

    public int getMTU() { return mtu; }

    public boolean getAutoRoute() { return autoRoute; }

    public RoutePrefixIterator getInet4Address() { return Libbox.prefixes(inet4Address); }

    public RoutePrefixIterator getInet6Address() { return Libbox.prefixes(inet6Address); }

    public RoutePrefixIterator getInet4RouteAddress() { return Libbox.prefixes(inet4Route); }

    public RoutePrefixIterator getInet6RouteAddress() { return Libbox.prefixes(inet6Route); }

    public StringBox getDNSServerAddress() throws Exception { return new StringBox(dnsServer); }

    public StringIterator getIncludePackage() { return Libbox.strings(includePackage); }

    public StringIterator getExcludePackage() { return Libbox.strings(excludePackage); }

    /** A sing-box "listable": one string or an array of strings. */
    private static List<String> list(JSONObject object, String key) {
        List<String> values = new ArrayList<>();
        JSONArray array = object.optJSONArray(key);
        if (array == null && object.opt(key) instanceof String) values.add(object.optString(key));
        for (int i = 0; array != null && i < array.length(); i++) values.add(array.optString(i));
        return values;
    }

    private static void add(RoutePrefix prefix, List<RoutePrefix> inet4, List<RoutePrefix> inet6) {
        (prefix.address().contains(":") ? inet6 : inet4).add(prefix);
    }

    /** "address/length" with a literal address; the length defaults to the whole address. */
    private static RoutePrefix prefix(String cidr) throws Exception {
        int slash = cidr.indexOf('/');
        String address = slash < 0 ? cidr : cidr.substring(0, slash);
        // Only literals: getByName would look a host name up.
        boolean v4 = address.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)");
        if (!v4 && !address.matches("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) throw new Exception("tun: invalid prefix " + cidr);
        try {
            InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            throw new Exception("tun: invalid prefix " + cidr);
        }
        int bits = v4 ? 32 : 128;
        int length;
        try {
            length = slash < 0 ? bits : Integer.parseInt(cidr.substring(slash + 1));
        } catch (NumberFormatException e) {
            length = -1;
        }
        if (length < 0 || length > bits) throw new Exception("tun: invalid prefix " + cidr);
        return new RoutePrefix(address, length);
    }

    /** The host of the first DNS server ("server", or the older "address" like tls://1.1.1.1), or "". */
    private static String dnsHost(JSONObject dns) {
        JSONArray servers = dns == null ? null : dns.optJSONArray("servers");
        JSONObject first = servers == null ? null : servers.optJSONObject(0);
        if (first == null) return "";
        String host = first.optString("server", first.optString("address", ""));
        host = host.replaceFirst("^[a-z0-9+.-]+://", "").replaceFirst("[/?#].*$", "");
        if (host.startsWith("[")) return host.substring(1, Math.max(1, host.indexOf(']')));
        // host:port, but not a bare IPv6 address
        return host.indexOf(':') == host.lastIndexOf(':') && host.indexOf(':') > 0 ? host.substring(0, host.indexOf(':')) : host;
    }
}

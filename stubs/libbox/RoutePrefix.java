// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): a prefix of the tun's addresses or routes.
package libbox;

public final class RoutePrefix {
    private final String address;
    private final int prefix;

    public RoutePrefix(String address, int prefix) {
        this.address = address;
        this.prefix = prefix;
    }

    public String address() { return address; }

    public int prefix() { return prefix; }

    @Override
    public String toString() { return address + "/" + prefix; }
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): a network interface as the platform reports it.
package libbox;

public final class NetworkInterface {
    private String name;
    private int index;
    private int mtu;
    private StringIterator addresses;
    private int flags;

    /**
     * Only the name can be read back; the index, MTU, addresses and flags are stored with no
     * getter, unlike libbox.
     */
    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public void setIndex(int index) { this.index = index; }

    public void setMTU(int mtu) { this.mtu = mtu; }

    public void setAddresses(StringIterator addresses) { this.addresses = addresses; }

    public void setFlags(int flags) { this.flags = flags; }
}

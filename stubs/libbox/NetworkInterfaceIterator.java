// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): iterator of network interfaces.
package libbox;

public interface NetworkInterfaceIterator {
    boolean hasNext();

    NetworkInterface next();
}

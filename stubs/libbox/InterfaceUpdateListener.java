// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): receives the platform's default-interface changes.
package libbox;

public interface InterfaceUpdateListener {
    void updateDefaultInterface(String name, int index, boolean isExpensive, boolean isConstrained) throws Exception;
}

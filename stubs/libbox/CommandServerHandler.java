// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): what the service host does for the command server.
package libbox;

/**
 * The stub command server never calls any of these methods.
 */
public interface CommandServerHandler {
    void serviceStop() throws Exception;

    void serviceReload() throws Exception;

    SystemProxyStatus getSystemProxyStatus() throws Exception;

    void setSystemProxyEnabled(boolean enabled) throws Exception;

    void writeDebugMessage(String message);
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): the platform's system proxy state.
package libbox;

public final class SystemProxyStatus {
    private boolean available;
    private boolean enabled;

    public void setAvailable(boolean available) { this.available = available; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}

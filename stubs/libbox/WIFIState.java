// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): Wi-Fi state reported by the platform.
package libbox;

/**
 * This stub is empty, while libbox's WIFIState carries the network's SSID and BSSID.
 */
public final class WIFIState {
}

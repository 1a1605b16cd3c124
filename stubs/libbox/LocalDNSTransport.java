// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): a platform DNS transport (none here).
package libbox;

public interface LocalDNSTransport {
}

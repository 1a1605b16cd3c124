// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): outbound groups for a client (not produced here).
package libbox;

public interface OutboundGroupIterator {
}

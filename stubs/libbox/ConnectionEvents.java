// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): a connections batch for a client (not produced here).
package libbox;

public final class ConnectionEvents {
}

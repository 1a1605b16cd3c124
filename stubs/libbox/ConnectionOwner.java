// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): the owner of a connection as the platform reports it.
package libbox;

public final class ConnectionOwner {
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): options of a service start or reload (none used).
package libbox;

public final class OverrideOptions {
}

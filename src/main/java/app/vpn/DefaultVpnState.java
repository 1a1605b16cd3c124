/*
 * Adds no members, so it behaves exactly like state.DefaultVpnState.
 */
package app.vpn;

public class DefaultVpnState extends state.DefaultVpnState {
}

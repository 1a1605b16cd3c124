/*
 * Re-exposes state.DefaultVpnState under package model and adds no members of its own.
 */
package model;

public class DefaultVpnState extends state.DefaultVpnState {
}

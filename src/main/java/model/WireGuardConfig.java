/*
 * Pairs a WireGuard peer's name with its config text, which Ikev2Status.toJson writes out
 * directly.
 */
package model;

/** A WireGuard peer: its name and wg-quick file. */
public class WireGuardConfig {
    public final String name;
    public final String config;

    public WireGuardConfig(String name, String config) {
        this.name = name;
        this.config = config;
    }
}

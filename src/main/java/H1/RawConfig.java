/*
 * An immutable name and content pair, filled from "configs" entries by ImportData.parse and from a
 * link by ImportState.fromLink.
 */
package H1;

/** A config to import as it was given: a share link, a WireGuard file or a sing-box config. */
public final class RawConfig {
    public final String name;
    public final String content;

    public RawConfig(String name, String content) {
        this.name = name;
        this.content = content;
    }
}

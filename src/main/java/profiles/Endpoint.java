/*
 * Holds a parsed host and numeric port, in the form ProfileConfig uses for a WireGuard server.
 */
package profiles;

/** A server's host and port. */
public final class Endpoint {
    public final String host;
    public final int port;

    public Endpoint(String host, int port) {
        this.host = host;
        this.port = port;
    }
}

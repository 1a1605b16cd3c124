/*
 * Holds the message of one failed subscription refresh in an immutable field.
 */
package app.vpn.ui;

/** A subscription refresh that failed, with its message. */
public final class RefreshError {
    public final String message;

    public RefreshError(String message) {
        this.message = message;
    }
}

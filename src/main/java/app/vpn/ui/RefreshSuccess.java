/*
 * Holds how many profiles one successful subscription refresh saved, as an immutable count.
 */
package app.vpn.ui;

/** A subscription refresh that saved count profiles. */
public final class RefreshSuccess {
    public final int count;

    public RefreshSuccess(int count) {
        this.count = count;
    }
}

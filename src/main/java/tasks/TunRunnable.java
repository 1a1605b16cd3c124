/*
 * Exposes runnables.TunRunnable under this package, passing all three constructor arguments
 * through unchanged.
 */
package tasks;

public class TunRunnable extends runnables.TunRunnable {
    public TunRunnable(Object first, int kind, Object second) {
        super(first, kind, second);
    }
}

/*
 * Re-exposes runnables.ClientRunnable in package platform and forwards kind and target unchanged.
 */
package platform;

public class ClientRunnable extends runnables.ClientRunnable {
    public ClientRunnable(int kind, Object target) {
        super(kind, target);
    }
}

// Stand-in for Compose's LocalContext (ComposeContainer provides its context).
package platform;

public final class AndroidLocals {
    /**
     * When no value is provided, this key gives null in this stub, while Compose's LocalContext
     * throws.
     */
    public static final runtime.CompositionKey LocalContext = new runtime.CompositionKey(null);
}

// Stand-in for Compose's LocalConfiguration (ComposeContainer provides the context's configuration).
package A0;

public final class i0_2 {
    public static final runtime.CompositionKey a = new runtime.CompositionKey(null);
}

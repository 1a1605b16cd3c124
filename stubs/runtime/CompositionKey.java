// Stand-in for Compose's CompositionLocal: a key with the value read when none is provided.
package runtime;

public class CompositionKey {
    public final Object defaultValue;

    public CompositionKey(Object defaultValue) { this.defaultValue = defaultValue; }
}

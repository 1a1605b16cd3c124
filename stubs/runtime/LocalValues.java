// Stand-in for Compose's PersistentCompositionLocalMap: the locals seen at a node.
package runtime;

import java.util.Map;

public class LocalValues {
    public final Map<CompositionKey, Object> values;

    public LocalValues(Map<CompositionKey, Object> values) { this.values = values; }
}

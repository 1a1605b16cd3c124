// Stand-in for Compose's UiApplier: marks a composer that emits UiNodes.
package runtime;

public class NodeApplier {
}

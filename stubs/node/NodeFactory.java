// Stand-in for Compose's node constructor function.
package node;

public interface NodeFactory {
    UiNode create();
}

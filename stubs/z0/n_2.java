// Stand-in for Compose's node constructor under its short name.
package z0;

public interface n_2 extends node.NodeFactory {
}

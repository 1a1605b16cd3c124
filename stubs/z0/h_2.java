// Stand-in for Compose's node setter under its short name.
package z0;

public interface h_2 extends node.NodeSetter {
}

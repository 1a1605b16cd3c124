// Stand-in for Compose's ComposeUiNode setters: constructor, measure policy, locals, key hash, modifier.
package node;

public class NodeSetters {
    public static final z0.n_2 constructor = () -> new UiNode(UiNode.LAYOUT);
    public static final z0.h_2 setMeasurePolicy = (node, value) -> node.policy = value;
    public static final z0.h_2 setLocals = (node, value) -> node.locals = value;
    public static final z0.h_2 setCompositeKeyHash = (node, value) -> node.keyHash = (Integer) value;
    public static final z0.h_2 setModifier = (node, value) -> node.modifier = (ui.UiModifier) value;
}

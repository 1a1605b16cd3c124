// Stand-in for Compose's ComposeUiNode setters under their short names.
package z0;

public final class i {
    public static final n_2 b = node.NodeSetters.constructor;
    public static final h_2 e = node.NodeSetters.setMeasurePolicy;
    public static final h_2 d = node.NodeSetters.setLocals;
    public static final h_2 f = node.NodeSetters.setCompositeKeyHash;
    public static final h_2 c = node.NodeSetters.setModifier;
}

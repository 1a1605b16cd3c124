// Stand-in for Compose's ComposeUiNode.Companion under its short name.
package z0;

public final class j_2 {
    public static final Object g = node.UiNode.companion;
}

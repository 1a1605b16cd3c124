// Stand-in for Compose's Layout: emits one layout node whose children are what content emits.
package layout;

import runtime.Composer;

public final class Layouts {
    public static void layout(Composer composer, Object policy, ui.UiModifier modifier, Runnable content) {
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(node.NodeSetters.constructor);
        } else {
            composer.useNode();
        }
        runtime.ComposerKt.updateNode(composer, node.NodeSetters.setMeasurePolicy, policy);
        runtime.ComposerKt.updateNode(composer, node.NodeSetters.setModifier, modifier);
        content.run();
        composer.endGroup(true);
    }

    /** Emits one leaf node of the kind; set fills in what it shows. */
    public static node.UiNode leaf(Composer composer, int kind, ui.UiModifier modifier) {
        composer.startReusableNode();
        if (composer.inserting) {
            composer.createNode(() -> new node.UiNode(kind));
        } else {
            composer.useNode();
        }
        node.UiNode leaf = composer.currentNode();
        leaf.kind = kind;
        leaf.modifier = modifier;
        return leaf;
    }
}

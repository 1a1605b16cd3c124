// Stand-in for Compose's small helpers: Updater.set of the key hash, RowScope.weight, LazyListScope.item.
package helpers;

import runtime.Composer;

public final class ComposeHelpers {
    public static void applyKeyHash(int hash, Composer composer, int value, node.NodeSetter setter) {
        // Compose's Updater.set applies only when inserting or when the remembered value changed;
        // this stub remembers and applies on every call.
        composer.updateRememberedValue(hash);
        setter.apply(composer.currentNode(), value);
    }

    public static a0.o_2 weighted(layout.RowScopeImpl scope, ui.UiModifier modifier) {
        a0.o_2 copy = modifier.copy();
        copy.weight = 1f;
        return copy;
    }

    /** item { content(itemScope) }: one item whose three-argument content ignores the index. */
    public static void item(z.h_2 scope, Object content) {
        kotlin.jvm.functions.Function4<Object, Object, Object, Object, Object> single =
                (itemScope, index, composer, changed) -> ((kotlin.jvm.functions.Function3) content).invoke(itemScope, composer, changed);
        scope.a.a(1, new z.g_2(null, null, single));
    }
}

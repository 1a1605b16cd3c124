// Stand-in for Compose's LazyColumn: all items are composed into a scrolling list node.
package x;

import kotlin.jvm.functions.Function1;

import runtime.Composer;

public final class g_2 {
    /** LazyColumn(modifier, state, contentPadding, reverseLayout, arrangement, alignment, fling, userScrollEnabled, content) */
    public static void a(ui.UiModifier modifier, z.w_2 state, Object contentPadding, boolean reverseLayout, Object arrangement,
            Object alignment, Object flingBehavior, boolean userScrollEnabled, Function1 content, Composer composer, int changed, int defaults) {
        // The state, padding, reverse layout, arrangement, alignment, fling and scroll arguments
        // go unused here, so unlike LazyColumn they change nothing shown.
        z.h_2 scope = new z.h_2();
        content.invoke(scope);
        layout.Layouts.leaf(composer, node.UiNode.LIST, ui.UiModifier.of(modifier));
        for (int n = 0; n < scope.a.intervals.size(); n++) {
            z.g_2 interval = scope.a.intervals.get(n);
            for (int index = 0; index < scope.a.counts.get(n); index++) {
                Object key = interval.key != null ? ((Function1) interval.key).invoke(index) : n * 31 + index;
                composer.startReplaceGroup(key.hashCode());
                ((kotlin.jvm.functions.Function4) interval.item).invoke(z.c_2.INSTANCE, index, composer, 0);
                composer.endGroup(false);
            }
        }
        composer.endGroup(true);
    }
}

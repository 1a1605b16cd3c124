/*
 * Maps a list index to whatever the selector returns for the item at that index. Both variants do
 * the same lookup.
 */
package app.vpn.ui;

import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ListItemRenderer extends kotlin.jvm.internal.Lambda implements Function1 {
    public final int variant;
    public final Function1 selector;
    public final List items;

    public ListItemRenderer(Function1 function1, List list, int i) {
        super(1);
        this.variant = i;
        this.selector = function1;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        // The argument must be a Number inside the list's bounds, or List.get throws
        // IndexOutOfBoundsException.
        int intValue = ((Number) obj).intValue();
        switch (i) {
            case 0:
                return this.selector.invoke(this.items.get(intValue));
            default:
                return this.selector.invoke(this.items.get(intValue));
        }
    }
}

package app.vpn.ui;

import java.util.List;

/**
 * Applies the selector to the item at the given index; both variants behave the same. An
 * out-of-range index throws from List.get.
 */
public final class ListItemRenderer extends kotlin.jvm.internal.Lambda<Object> implements Z1.c_2 {
    public final int variant;
    public final Z1.c_2 selector;
    public final List items;

    public ListItemRenderer(Z1.c_2 function1, List list, int i) {
        super(1);
        this.variant = i;
        this.selector = function1;
        this.items = list;
    }

    @Override
    public final Object j(Object obj) {
        int i = this.variant;
        int intValue = ((Number) obj).intValue();
        switch (i) {
            case 0:
                return this.selector.j(this.items.get(intValue));
            default:
                return this.selector.j(this.items.get(intValue));
        }
    }
}

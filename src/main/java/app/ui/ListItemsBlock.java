/*
 * Forwards its kind and items unchanged to the parent constructor.
 */
package app.ui;

import java.util.List;

/** The content type of each item of a lazy list of the given items. */
public final class ListItemsBlock extends I.I_2 {
    public ListItemsBlock(int kind, List items) {
        super(kind, items);
    }
}

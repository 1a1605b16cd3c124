// Stand-in for Compose's LazyListScope.items content type: by index, the type of that item (null, one type for all, as items(list) gives).
package I;

import java.util.List;

public class I_2 implements Z1.c_2 {
    public final int kind;
    public final List items;

    public I_2(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object j(Object index) {
        items.get(((Number) index).intValue());
        return null;
    }
}

// Stand-in for Compose's LazyListScope.items content type: by index, the type of that item (null, one type for all, as items(list) gives).
package I;

import kotlin.jvm.functions.Function1;

import java.util.List;

public class I_2 implements Function1 {
    public final int kind;
    public final List items;

    public I_2(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object invoke(Object index) {
        items.get(((Number) index).intValue());
        return null;
    }
}

// Stand-in for Compose's LazyListInterval: key by index (or null), content type by index, item content.
package z;

public final class g_2 {
    public final Object key;
    public final Object type;
    public final Object item;

    public g_2(Object key, Object type, Object item) {
        this.key = key;
        this.type = type;
        this.item = item;
    }
}

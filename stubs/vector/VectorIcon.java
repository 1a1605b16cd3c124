// Stand-in for Compose's ImageVector: a name, a size and path data (shown by name; nothing is drawn).
package vector;

import java.util.List;

public class VectorIcon {
    public final String name;
    public final float width, height;
    public final List<String> pathData;

    public VectorIcon(String name, float width, float height, List<String> pathData) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.pathData = pathData;
    }
}

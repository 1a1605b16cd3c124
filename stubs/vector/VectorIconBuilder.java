// Stand-in for Compose's ImageVector.Builder.
package vector;

import java.util.ArrayList;
import java.util.List;

public final class VectorIconBuilder {
    private final String name;
    private final float width, height;
    private final List<String> pathData = new ArrayList<>();

    /**
     * The viewport size, tint, blend mode, autoMirror and defaults are dropped here, as is the
     * fill given to addPath; ImageVector.Builder keeps them in the built image.
     */
    public VectorIconBuilder(String name, float width, float height, float viewportWidth, float viewportHeight, long tint, int blendMode,
            boolean autoMirror, int defaults) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    /** addPath(nodes, fill = brush) */
    public static void addPath(VectorIconBuilder builder, List<String> nodes, graphics.SolidBrush fill) {
        builder.pathData.addAll(nodes);
    }

    public n0.f_2 build() { return new n0.f_2(name, width, height, pathData); }
}

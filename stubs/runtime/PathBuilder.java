// Stand-in for Compose's PathBuilder: records the path as SVG path commands.
package runtime;

import java.util.ArrayList;
import java.util.List;

public final class PathBuilder {
    public final List<String> nodes = new ArrayList<>();

    public PathBuilder(int defaults) {
    }

    private void add(String command, float... values) {
        StringBuilder text = new StringBuilder(command);
        for (float value : values) text.append(' ').append(value);
        // Kept as text such as "M 1.0 2.0", not as the PathNode objects Compose's PathBuilder
        // keeps.
        nodes.add(text.toString());
    }

    public void moveTo(float x, float y) { add("M", x, y); }
    public void lineTo(float x, float y) { add("L", x, y); }
    public void horizontalLineToRelative(float dx) { add("h", dx); }
    public void verticalLineToRelative(float dy) { add("v", dy); }
    public void curveTo(float x1, float y1, float x2, float y2, float x, float y) { add("C", x1, y1, x2, y2, x, y); }
    public void curveToRelative(float x1, float y1, float x2, float y2, float x, float y) { add("c", x1, y1, x2, y2, x, y); }
    public void reflectiveCurveTo(float x2, float y2, float x, float y) { add("S", x2, y2, x, y); }
    public void reflectiveCurveToRelative(float x2, float y2, float x, float y) { add("s", x2, y2, x, y); }
    public void close() { add("Z"); }
}

// Stand-in for Compose's ImageVector under its short name.
package n0;

public class f_2 extends vector.VectorIcon {
    public f_2(String name, float width, float height, java.util.List<String> pathData) { super(name, width, height, pathData); }
}

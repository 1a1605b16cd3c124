// Stand-in for Compose's Alignment.Vertical under its short name.
package a0;

public class f_2 extends ui.VerticalAlignment {
    public f_2(int gravity) { super(gravity); }
}

// Stand-in for Compose's Alignment: an android.view.Gravity value.
package ui;

public class Alignment {
    public final int gravity;

    public Alignment(int gravity) { this.gravity = gravity; }
}

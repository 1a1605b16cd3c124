// Stand-in for Compose's Alignment companion values.
package ui;

import android.view.Gravity;

public class Alignments {
    /**
     * Compose builds these from biases, not Android Gravity flags as here.
     */
    public static final Alignment topStart = new Alignment(Gravity.TOP | Gravity.START);
    public static final Alignment start = new Alignment(Gravity.START);
    public static final a0.f_2 top = new a0.f_2(Gravity.TOP);
    public static final a0.f_2 centerVertically = new a0.f_2(Gravity.CENTER_VERTICAL);
}

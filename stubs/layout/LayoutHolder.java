// Stand-in for ComponentActivity's default Compose layout params.
package layout;

import android.view.ViewGroup;

public final class LayoutHolder {
    /**
     * ComponentActivity's Compose default is WRAP_CONTENT both ways; this stub uses MATCH_PARENT.
     */
    public static final ViewGroup.LayoutParams layoutParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}

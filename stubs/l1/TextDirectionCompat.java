// Stand-in for Compose ui-text's StaticLayout.Builder text direction setter.
package l1;

import android.text.StaticLayout;

import app.text.layout.TextDirections;

public final class TextDirectionCompat {
    public static void setTextDirection(StaticLayout.Builder builder, int textDirection) {
        builder.setTextDirection(TextDirections.heuristicOf(textDirection));
    }
}

// Stand-in for Compose ui-text's word segments of a text (WordSegmentFinder over a WordIterator).
package G;

import java.util.Locale;

public final class u_2 {
    public final CharSequence text;
    /** The caller's iterator option; the platform word finder iterates the whole text. */
    public final int option;
    public final Locale locale;

    public u_2(CharSequence text, int option, Locale locale) {
        this.text = text;
        this.option = option;
        this.locale = locale;
    }
}

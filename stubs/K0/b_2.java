// Stand-in for Compose ui-text's Api34SegmentFinder: word segments as the platform SegmentFinder.
package K0;

import android.icu.util.ULocale;
import android.text.SegmentFinder;
import android.text.WordSegmentFinder;

public final class b_2 {
    public static final b_2 a = new b_2();

    public SegmentFinder a(G.u_2 words) {
        return new WordSegmentFinder(words.text, ULocale.forLocale(words.locale));
    }
}

// Stand-in for Compose's LazyListScope; a is its interval list (a.a(count, interval) adds items).
package z;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    public final Intervals a = new Intervals();

    public static final class Intervals {
        public final List<Integer> counts = new ArrayList<>();
        public final List<g_2> intervals = new ArrayList<>();

        /**
         * Unlike Compose's interval list, zero and negative counts are kept unchecked.
         */
        public void a(int count, g_2 interval) {
            counts.add(count);
            intervals.add(interval);
        }
    }
}

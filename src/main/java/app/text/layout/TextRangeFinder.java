/*
 * Finds the character range of a layout that falls inside a rectangle. It picks a segment finder
 * by granularity and passes each segment test to the caller's predicate through
 * SegmentInclusionStrategy.
 */
package app.text.layout;

import kotlin.jvm.functions.Function2;

import android.graphics.RectF;
import android.text.SegmentFinder;

public final class TextRangeFinder {
    public static final TextRangeFinder INSTANCE = new TextRangeFinder();

    public final int[] findRangeForRect(TextLayoutInfo info, RectF area, int granularity, Function2 inclusionPredicate) {
        SegmentFinder segmentFinder;
        // Granularity 1 builds its finder with the layout's locale. Every other value uses the
        // finder class held in the info.
        if (granularity == 1) {
            segmentFinder = K0.b_2.a.a(new G.u_2(info.layout.getText(), 5, info.getLocale()));
        } else {
            G.q_2.m();
            segmentFinder = (SegmentFinder) G.q_2.g(info.layout.getText(), info.finderClass);
        }
        return info.layout.getRangeForRect(area, segmentFinder, new SegmentInclusionStrategy(inclusionPredicate));
    }
}

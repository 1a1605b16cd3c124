/*
 * Adapts a two-argument function into the platform text inclusion strategy. The function's result
 * is cast to Boolean, so it must return a non-null Boolean.
 */
package app.text.layout;

import kotlin.jvm.functions.Function2;

import android.graphics.RectF;
import android.text.Layout;

public final class SegmentInclusionStrategy implements Layout.TextInclusionStrategy {
    public final Function2 predicate;

    public SegmentInclusionStrategy(Function2 doubleArgCallback) {
        this.predicate = doubleArgCallback;
    }

    @Override
    public final boolean isSegmentInside(RectF rectF, RectF rectF2) {
        return (Boolean) predicate.invoke(rectF, rectF2);
    }
}

/*
 * Resolves the left and right layout alignments once, at class load. It scans the Alignment enum
 * by constant name instead of referring to those constants directly.
 */
package app.text.layout;

import kotlin.jvm.internal.Intrinsics;

import android.text.Layout;

public abstract class TextAlignments {
    public static final Layout.Alignment leftAlignment;
    public static final Layout.Alignment rightAlignment;

    // Looked up by name; both fall back to ALIGN_NORMAL when the constant is absent.
    static {
        Layout.Alignment[] values = Layout.Alignment.values();
        Layout.Alignment normalAlignment = Layout.Alignment.ALIGN_NORMAL;
        Layout.Alignment rightCandidate = normalAlignment;
        // Both names are matched in a single pass over the enum, so neither field is ever null.
        for (Layout.Alignment candidate : values) {
            if (Intrinsics.areEqual(candidate.name(), "ALIGN_LEFT")) {
                normalAlignment = candidate;
            } else if (Intrinsics.areEqual(candidate.name(), "ALIGN_RIGHT")) {
                rightCandidate = candidate;
            }
        }
        leftAlignment = normalAlignment;
        rightAlignment = rightCandidate;
    }
}

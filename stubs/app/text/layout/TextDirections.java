// Stand-in for Compose ui-text's text direction codes (LayoutCompat) mapped to the platform heuristics.
package app.text.layout;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

public final class TextDirections {
    /** 0 LTR, 1 RTL, 2 first strong LTR, 3 first strong RTL, 4 any RTL LTR, 5 locale. */
    public static TextDirectionHeuristic heuristicOf(int textDirection) {
        switch (textDirection) {
            case 0: return TextDirectionHeuristics.LTR;
            case 1: return TextDirectionHeuristics.RTL;
            case 3: return TextDirectionHeuristics.FIRSTSTRONG_RTL;
            case 4: return TextDirectionHeuristics.ANYRTL_LTR;
            case 5: return TextDirectionHeuristics.LOCALE;
            default: return TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
    }
}

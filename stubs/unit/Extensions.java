// Stand-in for Compose's clip modifier and Kotlin's coerceAtMost.
package unit;

public final class Extensions {
    /** The stand-in draws nothing of its own, so clipping leaves the modifier as it is. */
    public static ui.UiModifier clip(ui.UiModifier modifier, Object shape) { return modifier; }

    public static float coerceAtMost(float value, float maximum) { return kotlin.ranges.RangesKt.coerceAtMost(value, maximum); }
}

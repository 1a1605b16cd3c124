// Stand-in for Compose's Modifier: the sizes, padding, weight and click the stand-in's views use.
package ui;

/** Immutable: each modifier function gives a changed copy (an a0.o_2). */
public class UiModifier {
    /**
     * A flat set of single values rather than Compose's ordered chain of elements, so the order
     * modifiers were applied in is not kept.
     */
    public float padStart, padTop, padEnd, padBottom;
    /** Size in dp; NaN when not set. */
    public float width = Float.NaN, height = Float.NaN, maxHeight = Float.NaN;
    public boolean fillWidth, fillHeight;
    public float weight;
    public Object onClick;

    public final a0.o_2 copy() {
        a0.o_2 copy = new a0.o_2();
        copy.padStart = padStart;
        copy.padTop = padTop;
        copy.padEnd = padEnd;
        copy.padBottom = padBottom;
        copy.width = width;
        copy.height = height;
        copy.maxHeight = maxHeight;
        copy.fillWidth = fillWidth;
        copy.fillHeight = fillHeight;
        copy.weight = weight;
        copy.onClick = onClick;
        return copy;
    }

    /** A null modifier (a default argument) is the empty one. */
    public static UiModifier of(Object modifier) {
        return modifier != null ? (UiModifier) modifier : ModifierCompanion.INSTANCE;
    }
}

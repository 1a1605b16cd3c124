// Stand-in for Compose's FillElement (fillMaxWidth).
package androidx.compose.foundation.layout;

public final class FillElement extends a0.o_2 {
    public FillElement() { fillWidth = true; }
}

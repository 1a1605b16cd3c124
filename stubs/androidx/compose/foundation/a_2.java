// Stand-in for Compose's clickable modifier.
package androidx.compose.foundation;

public final class a_2 {
    /** clickable(enabled, label, role, onClick); default bit 1 makes enabled true. */
    public static a0.o_2 c(ui.UiModifier modifier, boolean enabled, String label, Object onClick, int defaults) {
        a0.o_2 copy = modifier.copy();
        // Ignores label, which Compose gives accessibility services.
        copy.onClick = enabled || (defaults & 1) != 0 ? onClick : null;
        return copy;
    }
}

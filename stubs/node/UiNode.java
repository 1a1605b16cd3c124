// Stand-in for Compose's LayoutNode: what one emitted node shows; ComposeContainer turns it into a View.
package node;

import java.util.ArrayList;
import java.util.List;

public class UiNode {
    public static final Object companion = new Object();
    public static final int LAYOUT = 0, TEXT = 1, BUTTON = 2, CHECKBOX = 3, ICON = 4, SPACER = 5, PROGRESS = 6, LIST = 7, INPUT = 8;

    public int kind;
    /** A layout.RowMeasurePolicy, layout.ColumnMeasurePolicy or other (a box). */
    public Object policy;
    public Object locals;
    public int keyHash;
    public ui.UiModifier modifier;
    public String text;
    public long color;
    public long fontSize;
    public int fontWeight;
    public int maxLines;
    /** A Function0 for clicks, or a Function1 taking the new checked state (checkbox) or text (input). */
    public Object onClick;
    /** The checkbox state, or for an input whether it hides a password. */
    public boolean checked;
    /** An input's hint and its IME-action callback (a Function1 taking an E.W_2). */
    public String label;
    public Object onDone;
    public List<UiNode> children = new ArrayList<>();
    public android.view.View view;

    public UiNode(int kind) { this.kind = kind; }
}

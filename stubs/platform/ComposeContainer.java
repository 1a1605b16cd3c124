// Stand-in for Compose's ComposeView: runs the composition and shows its nodes as plain android.widget views.
package platform;

import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layout.ColumnMeasurePolicy;
import layout.RowMeasurePolicy;
import node.UiNode;
import runtime.CompositionKey;

/** A state change (an apply observer in Y.m_2.g) posts one new composition to the main looper. */
public class ComposeContainer extends FrameLayout {
    private final O.q_2 composer = new O.q_2();
    private final UiNode root = new UiNode(UiNode.LAYOUT);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The changed set is ignored, so every applied state change schedules a new composition from
     * the root, while Compose recomposes only the scopes that read the changed state.
     */
    private final Function2 observer = (changed, snapshot) -> {
        schedule();
        return null;
    };
    private Object content;
    private Object parentContext;
    private boolean pending;
    private final java.util.Set<View> watched = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    public ComposeContainer(Context context) {
        super(context);
        root.view = this;
        runtime.MutableStateHolder.registerApplyObserver(observer);
    }

    /**
     * The parent context is stored but never read, unlike ComposeView, which composes under it.
     */
    public void setParentCompositionContext(Object context) { parentContext = context; }

    /**
     * This composes at once whether or not the view is attached, whereas ComposeView creates its
     * composition only once attached to a window.
     */
    public void setContent(Object content) {
        this.content = content;
        compose();
    }

    private void schedule() {
        synchronized (this) {
            if (pending) return;
            pending = true;
        }
        handler.post(() -> {
            synchronized (this) {
                pending = false;
            }
            compose();
        });
    }

    private void compose() {
        if (content == null) return;
        Map<CompositionKey, Object> locals = new HashMap<>();
        locals.put(AndroidLocals.LocalContext, getContext());
        locals.put(A0.i0_2.a, getContext().getResources().getConfiguration());
        composer.compose(root, content, locals);
        syncChildren(root, this);
    }

    /** Stops the composition: no more recompositions, collected flows cancelled. */
    public void dispose() {
        runtime.MutableStateHolder.unregisterApplyObserver(observer);
        composer.dispose();
        content = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dispose();
    }

    private Class<? extends View> viewClass(UiNode node) {
        switch (node.kind) {
        case UiNode.TEXT: return TextView.class;
        case UiNode.BUTTON: return singleText(node) ? Button.class : LinearLayout.class;
        case UiNode.CHECKBOX: return CheckBox.class;
        case UiNode.INPUT: return EditText.class;
        case UiNode.ICON: return ImageView.class;
        case UiNode.SPACER: return View.class;
        case UiNode.PROGRESS: return ProgressBar.class;
        case UiNode.LIST: return ScrollView.class;
        default: return node.policy instanceof RowMeasurePolicy || node.policy instanceof ColumnMeasurePolicy ? LinearLayout.class : FrameLayout.class;
        }
    }

    private static boolean singleText(UiNode node) {
        return node.children.size() == 1 && node.children.get(0).kind == UiNode.TEXT;
    }

    /**
     * Nodes become plain android.widget views chosen by kind, so Compose's drawing, shapes and
     * most modifiers are not reproduced; only padding, size, fill, weight, spacing and clicks are
     * applied.
     */
    private View render(UiNode node) {
        Class<? extends View> type = viewClass(node);
        if (node.view == null || node.view.getClass() != type) {
            try {
                node.view = type.getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (node.view instanceof ScrollView) ((ScrollView) node.view).addView(vertical(new LinearLayout(getContext())));
        }
        View view = node.view;
        ui.UiModifier modifier = ui.UiModifier.of(node.modifier);
        view.setPaddingRelative(px(modifier.padStart), px(modifier.padTop), px(modifier.padEnd), px(modifier.padBottom));
        Object onClick = node.kind == UiNode.CHECKBOX || node.kind == UiNode.INPUT ? null : node.onClick != null ? node.onClick : modifier.onClick;
        if (onClick != null) {
            view.setOnClickListener(v -> ((kotlin.jvm.functions.Function0) onClick).invoke());
        } else if (view.hasOnClickListeners()) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        if (view instanceof CheckBox) {
            CheckBox box = (CheckBox) view;
            box.setOnCheckedChangeListener(null);
            box.setChecked(node.checked);
            box.setOnCheckedChangeListener((b, checked) -> ((kotlin.jvm.functions.Function1) node.onClick).invoke(checked));
        } else if (view instanceof EditText) {
            bindInput(node, (EditText) view);
        } else if (view instanceof Button) {
            ((Button) view).setText(node.children.get(0).text);
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setText(node.text);
            if (node.color != 0) text.setTextColor((int) node.color);
            if (node.fontSize != 0) text.setTextSize(TypedValue.COMPLEX_UNIT_SP, node.fontSize);
            text.setTypeface(null, node.fontWeight >= 600 ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
            text.setMaxLines(node.maxLines > 0 ? node.maxLines : Integer.MAX_VALUE);
        } else if (view instanceof ImageView) {
            view.setContentDescription(node.text);
        } else if (view instanceof ScrollView) {
            syncChildren(node, (ViewGroup) ((ScrollView) view).getChildAt(0));
        } else if (view instanceof LinearLayout) {
            LinearLayout linear = (LinearLayout) view;
            linear.setOrientation(node.policy instanceof ColumnMeasurePolicy ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            linear.setGravity(node.policy instanceof x0.G_2 ? ((x0.G_2) node.policy).alignment.gravity : Gravity.CENTER);
            syncChildren(node, linear);
        } else if (view instanceof FrameLayout) {
            syncChildren(node, (ViewGroup) view);
        }
        return view;
    }

    /** The text is set only when it differs, so typing keeps the cursor; each edit goes to the node's current callback. */
    private void bindInput(UiNode node, EditText edit) {
        edit.setTag(node);
        if (!(edit.getText().toString().equals(node.text))) edit.setText(node.text);
        edit.setHint(node.label);
        if (node.color != 0) edit.setTextColor((int) node.color);
        edit.setSingleLine(true);
        edit.setInputType(node.checked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        edit.setOnEditorActionListener((v, action, event) -> {
            Object onDone = ((UiNode) v.getTag()).onDone;
            if (onDone != null) ((kotlin.jvm.functions.Function1) onDone).invoke(new E.W_2());
            return onDone != null;
        });
        if (watched.add(edit)) {
            edit.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public void afterTextChanged(Editable text) {
                    UiNode current = (UiNode) edit.getTag();
                    if (!text.toString().equals(current.text)) ((kotlin.jvm.functions.Function1) current.onClick).invoke(text.toString());
                }
            });
        }
    }

    private static LinearLayout vertical(LinearLayout layout) {
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    private void syncChildren(UiNode node, ViewGroup group) {
        float spacing = node.policy instanceof x0.G_2 ? ((x0.G_2) node.policy).arrangement.spacing : 0;
        boolean row = group instanceof LinearLayout && ((LinearLayout) group).getOrientation() == LinearLayout.HORIZONTAL;
        for (int i = 0; i < node.children.size(); i++) {
            UiNode child = node.children.get(i);
            View view = render(child);
            ui.UiModifier modifier = ui.UiModifier.of(child.modifier);
            int width = size(modifier.width, modifier.fillWidth);
            int height = size(Float.isNaN(modifier.height) ? modifier.maxHeight : modifier.height, modifier.fillHeight);
            ViewGroup.MarginLayoutParams params = group instanceof LinearLayout
                    ? new LinearLayout.LayoutParams(width, height, modifier.weight) : new FrameLayout.LayoutParams(width, height);
            if (modifier.weight > 0 && group instanceof LinearLayout) {
                if (row) params.width = 0; else params.height = 0;
            }
            if (i > 0 && row) params.setMarginStart(px(spacing));
            if (i > 0 && !row) params.topMargin = px(spacing);
            if (group.getChildAt(i) != view) {
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                group.addView(view, i, params);
            } else {
                view.setLayoutParams(params);
            }
        }
        while (group.getChildCount() > node.children.size()) group.removeViewAt(node.children.size());
    }

    private int size(float dp, boolean fill) {
        return fill ? ViewGroup.LayoutParams.MATCH_PARENT : Float.isNaN(dp) ? ViewGroup.LayoutParams.WRAP_CONTENT : px(dp);
    }

    private int px(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}

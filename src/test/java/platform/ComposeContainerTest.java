/*
 * Renders composable bodies into a ComposeContainer hosted by a Robolectric activity and checks
 * the resulting Android views. show builds the host, find searches the view tree, and text emits a
 * text node. Each test changes state with a click, a flow value or typed text, then idles the main
 * looper so the pending recomposition runs before the views are read again.
 */
package platform;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.vpn.ui.ToggleFlagSetter;
import composable.ComposableLambda;
import kotlin.jvm.functions.Function3;
import layout.Arrangements;
import layout.ColumnKt;
import material.ButtonKt;
import material.TextKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import runtime.Composer;
import runtime.ComposerKt;
import runtime.MutableStateHolder;
import ui.Alignments;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComposeContainerTest {
    /**
     * Only the string varies; every call passes the same fixed remaining arguments.
     */
    private static void text(String text, Composer composer) {
        TextKt.Text(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
    }

    /**
     * setup takes the activity to resumed, then the container becomes its content view before the
     * body is set as a ComposableLambda.
     */
    private static ComposeContainer show(Function2 body) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeContainer container = new ComposeContainer(activity);
        activity.setContentView(container);
        container.setContent(new ComposableLambda(1, true, body));
        return container;
    }

    /**
     * Searches depth-first in child order and returns the first match, the view itself included,
     * or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void clickChangesStateAndTextFollows() {
        MutableStateHolder connected = ComposerKt.mutableStateOf(false, null);
        ComposeContainer container = show((composer, changed) -> {
            Function3<Object, Object, Object, Object> column = (scope, c, f) -> {
                text((Boolean) connected.getValue() ? "on" : "off", (Composer) c);
                Function3<Object, Object, Object, Object> label = (row, c2, f2) -> {
                    text("Connect", (Composer) c2);
                    return null;
                };
                // ToggleFlagSetter receives connected, and a click is expected to flip it to true.
                ButtonKt.Button(new ToggleFlagSetter(false, connected), null, false, null, null, null, null, null, null, label, (Composer) c, 0, 510);
                return null;
            };
            ColumnKt.Column(null, Arrangements.top, Alignments.start, column, (Composer) composer);
            return null;
        });
        // Button is also a TextView, so this depends on the status text coming before the button
        // in the column.
        TextView status = find(container, TextView.class);
        assertEquals("off", status.getText().toString());
        Button button = find(container, Button.class);
        assertEquals("Connect", button.getText().toString());

        button.performClick();
        // The click only schedules the change; idling the main looper lets the views catch up.
        ShadowLooper.idleMainLooper();

        assertEquals("on", find(container, TextView.class).getText().toString());
    }

    @Test
    public void collectedFlowAndRememberedStateSurviveRecomposition() {
        MutableStateFlow flow = StateFlowKt.MutableStateFlow("first");
        Object[] remembered = new Object[2];
        ComposeContainer container = show((composer, changed) -> {
            O.q_2 q = (O.q_2) composer;
            q.S(7);
            Object value = q.I();
            if (value == O.m_2.a) {
                value = new Object();
                q.c0(value);
            }
            // The first composition writes slot 0 and every later one writes slot 1, so equal
            // slots mean the recomposition got the first object back.
            remembered[remembered[0] == null ? 0 : 1] = value;
            q.q(false);
            // The text shows the flow's value as read through O.d_2.u.
            text((String) O.d_2.u(flow, q).getValue(), q);
            return null;
        });
        assertEquals("first", find(container, TextView.class).getText().toString());

        // Changing the flow must lead to a recomposition that shows the new value.
        flow.setValue("second");
        ShadowLooper.idleMainLooper();

        assertEquals("second", find(container, TextView.class).getText().toString());
        assertEquals(remembered[0], remembered[1]);
    }

    @Test
    public void typedTextGoesToStateAndBack() {
        MutableStateHolder user = ComposerKt.mutableStateOf("", null);
        ComposeContainer container = show((composer, changed) -> {
            material.TextFieldKt.TextField((String) user.getValue(), (kotlin.jvm.functions.Function1<Object, Object>) v -> {
                user.setValue(v);
                return null;
            }, null, "user", false, null, (Composer) composer);
            text("hello " + user.getValue(), (Composer) composer);
            return null;
        });
        // Typing goes through the field's callback into user.
        find(container, android.widget.EditText.class).setText("ali");
        ShadowLooper.idleMainLooper();

        assertEquals("ali", user.getValue());
        // getChildAt(1) expects the text field and the greeting to be direct children of the
        // container, in that order.
        assertEquals("hello ali", ((TextView) container.getChildAt(1)).getText().toString());
    }
}

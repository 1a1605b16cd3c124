/*
 * Robolectric tests that compose the app's screens inside a ComposeContainer and drive them
 * through the Android views the container produces. A depth-first view search finds text fields,
 * buttons and labels by type. Each test types, clicks and idles the main looper so composition and
 * posted work catch up, then inspects texts, colours, view-model state and stored preferences. The
 * last test starts MainActivity itself with a stored theme and language.
 */
package app.ui;

import kotlin.jvm.functions.Function2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.vpn.ui.AppViewModel;
import com.norvitix.app.R;
import composable.ComposableLambda;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import platform.ComposeContainer;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Collects the view and every descendant that is an instance of type, parents before children
     * in tree order, so get(0) is the first match on the screen.
     */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }

    /**
     * Builds a started Activity, makes a ComposeContainer its content and composes body in it; the
     * tests cast body's first argument to the composer they pass on.
     */
    private static Activity show(Function2 body) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComposeContainer container = new ComposeContainer(activity);
        activity.setContentView(container);
        container.setContent(new ComposableLambda(1, true, body));
        return activity;
    }

    @Test
    public void emptyPasswordIsRefusedWithAMessage() {
        AppViewModel vm = new AppViewModel(RuntimeEnvironment.getApplication());
        Activity activity = show((c, f) -> {
            CoroutineUtilsKt.ErrorScreen(vm, () -> null, (runtime.Composer) c, 0);
            return null;
        });
        View root = activity.findViewById(android.R.id.content);
        // Only the first text field is filled, so the password stays empty; idling the looper lets
        // the screen take in the new text before the click.
        all(root, EditText.class, new ArrayList<>()).get(0).setText("sara");
        ShadowLooper.idleMainLooper();
        all(root, Button.class, new ArrayList<>()).get(0).performClick();
        ShadowLooper.idleMainLooper();

        String message = activity.getString(R.string.enter_user_and_password);
        // Exactly one label shows the message, the view model never starts connecting and no
        // account is written to the session preferences.
        assertEquals(1, all(root, TextView.class, new ArrayList<>()).stream().filter(t -> t.getText().toString().equals(message)).count());
        assertFalse((Boolean) vm.isConnecting.getValue());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).getString("account", null));
    }

    @Test
    public void loadingScreenCallsOnRetryOnce() {
        int[] calls = new int[1];
        show((c, f) -> {
            CoroutineUtilsKt.LoadingScreen(() -> calls[0]++, (runtime.Composer) c, 0);
            return null;
        });
        // Composition alone does not call onRetry; the call happens only once the main looper runs
        // posted work, and then exactly once.
        assertEquals(0, calls[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(1, calls[0]);
    }

    @Test
    public void mainActivityOpensTheLoginScreenInTheChosenLanguageAndTheme() {
        // commit writes synchronously, so MainActivity reads the dark theme and English on its
        // very first start.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("theme", "dark").putString("language", "en").commit();
        Activity activity = Robolectric.buildActivity(com.norvitix.app.MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // English gives a left-to-right layout, and the decor background and both text colours are
        // the ones the dark theme sets.
        assertEquals(View.LAYOUT_DIRECTION_LTR, root.getLayoutDirection());
        assertEquals(0xFF121417, ((android.graphics.drawable.ColorDrawable) root.getBackground()).getColor());
        assertEquals(0xFFE3E2E6, all(root, EditText.class, new ArrayList<>()).get(0).getCurrentTextColor());
        assertEquals(0xFFE3E2E6, all(root, TextView.class, new ArrayList<>()).stream()
                .filter(t -> t.getText().toString().equals("Norvitix VPN")).findFirst().get().getCurrentTextColor());
        all(root, EditText.class, new ArrayList<>()).get(0).setText("sara");
        all(root, Button.class, new ArrayList<>()).get(0).performClick();
        ShadowLooper.idleMainLooper();
        TextView message = all(root, TextView.class, new ArrayList<>()).stream()
                .filter(t -> t.getText().toString().equals("Enter your user name and password")).findFirst().get();
        // Clicking with the password empty shows the refusal in a colour of its own, distinct from
        // the normal text colour checked above.
        assertEquals(0xFFF2B8B5, message.getCurrentTextColor());
    }
}

// The start (see README): runs the server stand-ins on 127.0.0.1, points the settings at them, opens the app
// under Robolectric as a user would, prints what the screen shows and saves a picture of it. Not a test: ./start runs it.
package servers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitix.app.App;
import com.norvitix.app.MainActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class StartApp {
    @Test
    public void start() throws Exception {
        try (ProviderServer provider = new ProviderServer(ProviderServer.DATA, 0);
             SstpServer sstp = new SstpServer(0, "10.20.0.2", List.of("10.20.0.53"))) {
            System.out.println("provider on " + provider.baseUrl() + ", SSTP server on 127.0.0.1:" + sstp.port());
            App app = (App) RuntimeEnvironment.getApplication();
            app.getSharedPreferences("settings", 0).edit()
                    .putString("api_base", provider.baseUrl()).putString("update_url", provider.baseUrl() + "/version.json")
                    .putString("language", System.getProperty("start.language", "fa")).commit();
            app.onCreate();
            android.app.Activity[] current = new android.app.Activity[1];
            app.registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(android.app.Activity a, android.os.Bundle b) { current[0] = a; }
                public void onActivityStarted(android.app.Activity a) { }
                public void onActivityResumed(android.app.Activity a) { }
                public void onActivityPaused(android.app.Activity a) { }
                public void onActivityStopped(android.app.Activity a) { }
                public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle b) { }
                public void onActivityDestroyed(android.app.Activity a) { }
            });
            org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
            MainActivity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            show("opened", root);
            controller.start().resume().visible();
            settle(root);
            show("after start-up", root);
            List<View> fields = views(root, EditText.class);
            if (fields.size() >= 2) {
                ((EditText) fields.get(0)).setText("ali");
                ((EditText) fields.get(1)).setText("ali-pass-1");
                for (View button : views(root, Button.class)) {
                    if (((Button) button).getText().toString().equals(activity.getString(0x7f0e0046))) button.performClick();
                }
                settle(root);
                root = current[0].getWindow().getDecorView();
                show("after logging in as ali", root);
            }
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture saved to target/screen.png");
        }
    }

    private static void settle(View root) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static void show(String when, View root) {
        System.out.println("== screen " + when + " (layout direction " + (root.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? "right-to-left" : "left-to-right") + ")");
        for (View view : views(root, TextView.class)) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) System.out.println("  " + (view instanceof Button ? "[" + text + "]" : view instanceof EditText ? "<" + text + ">" : text));
        }
    }

    private static List<View> views(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        // Before the window shows, every visible view counts; after, only what is on screen.
        if (type.isInstance(view) && (view.isShown() || view.getWindowVisibility() != View.VISIBLE) && view.getVisibility() == View.VISIBLE) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }
}

/*
 * Returns the system services registered under Android's connectivity and notification names as
 * plain Objects, which callers must cast.
 */
package system;

import android.content.Context;

/** System service look-ups by their service names. */
public class SystemServices {
    public static Object connectivityService(Context context) {
        return context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static Object notificationManager(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

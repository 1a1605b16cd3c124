// Stand-in for an androidx name the first commit uses (see README, "Stand-ins"); hands on to the Android classes.
package content;

import android.content.Context;
import android.content.Intent;

/** ContextCompat.startForegroundService on API 26+. */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        // Unlike ContextCompat, this stub has no startService fallback below API 26.
        context.startForegroundService(intent);
    }
}

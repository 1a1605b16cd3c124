// Stand-in for an androidx name the first commit uses (see README, "Stand-ins"); hands on to the Android classes.
package platform;

import android.app.Service;

/** ServiceCompat.stopForeground with STOP_FOREGROUND_REMOVE: leave the foreground and take the notification away. */
public final class ForegroundControl {
    private ForegroundControl() {
    }

    public static void release(Service service) {
        // Requires API 24, which ServiceCompat does not.
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }
}

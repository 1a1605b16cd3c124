// Stand-in for an androidx name the first commit uses (see README, "Stand-ins"); hands on to the Android classes.
package platform;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/** NotificationChannelCompat for the app's one channel, "norvitix_service", which SingBoxVpnService posts to. */
public final class NotificationChannels {
    public static final String ID = "norvitix_service";

    private NotificationChannels() {
    }

    public static void ensureSupported() {
        // Throws below API 26, where NotificationManagerCompat would just skip creating the
        // channel.
        if (Build.VERSION.SDK_INT < 26) throw new UnsupportedOperationException("Notification channels need API 26");
    }

    public static NotificationChannel create(CharSequence name) {
        return new NotificationChannel(ID, name, NotificationManager.IMPORTANCE_LOW);
    }

    /** The service channel is quiet: no badge, sound or vibration. */
    public static void register(NotificationChannel channel) {
        channel.setShowBadge(false);
        channel.setSound(null, null);
        channel.enableVibration(false);
    }
}

// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.app.Notification.
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

/** API 23 builder calls. */
public final class NotificationApi23 {
    private NotificationApi23() {
    }

    public static void setLargeIcon(Notification.Builder builder, Icon icon) { builder.setLargeIcon(icon); }

    public static Notification.Action.Builder createActionBuilder(Icon icon, CharSequence title, PendingIntent intent) {
        return new Notification.Action.Builder(icon, title, intent);
    }
}

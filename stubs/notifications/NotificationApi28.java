// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.app.Notification.
package notifications;

import android.app.Notification;

/** API 28 builder calls. */
public final class NotificationApi28 {
    private NotificationApi28() {
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int action) { builder.setSemanticAction(action); }
}

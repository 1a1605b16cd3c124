// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.app.Notification.
package notifications;

import android.app.Notification;

/** API 24 builder calls. */
public final class NotificationApi24 {
    private NotificationApi24() {
    }

    public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allow) { builder.setAllowGeneratedReplies(allow); }

    public static void setRemoteInputHistory(Notification.Builder builder, CharSequence[] history) { builder.setRemoteInputHistory(history); }
}

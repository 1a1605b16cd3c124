// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.app.Notification.
package notifications;

import android.app.Notification;

/** API 29 builder calls. */
public final class NotificationApi29 {
    private NotificationApi29() {
    }

    public static void setContextual(Notification.Action.Builder builder, boolean contextual) { builder.setContextual(contextual); }

    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allow) { builder.setAllowSystemGeneratedContextualActions(allow); }

    public static void setBubbleMetadata(Notification.Builder builder, Notification.BubbleMetadata data) { builder.setBubbleMetadata(data); }
}

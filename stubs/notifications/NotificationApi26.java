// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.app.Notification.
package notifications;

import android.app.Notification;
import android.content.Context;

/** API 26 builder calls. */
public final class NotificationApi26 {
    private NotificationApi26() {
    }

    public static Notification.Builder createBuilder(Context context, String channelId) { return new Notification.Builder(context, channelId); }

    public static void setBadgeIconType(Notification.Builder builder, int type) { builder.setBadgeIconType(type); }

    public static void setSettingsText(Notification.Builder builder, CharSequence text) { builder.setSettingsText(text); }

    public static void setShortcutId(Notification.Builder builder, String id) { builder.setShortcutId(id); }

    public static void setTimeoutAfter(Notification.Builder builder, long durationMs) { builder.setTimeoutAfter(durationMs); }

    public static void setGroupAlertBehavior(Notification.Builder builder, int behavior) { builder.setGroupAlertBehavior(behavior); }
}

// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.app.Notification.
package notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.os.Bundle;

/** API 20 builder calls. */
public final class NotificationApi20 {
    private NotificationApi20() {
    }

    @SuppressWarnings("deprecation")
    public static Notification.Action.Builder createActionBuilder(int icon, CharSequence title, PendingIntent intent) {
        return new Notification.Action.Builder(icon, title, intent);
    }

    public static void addExtras(Notification.Action.Builder builder, Bundle extras) { builder.addExtras(extras); }

    public static Notification.Action build(Notification.Action.Builder builder) { return builder.build(); }

    public static void addAction(Notification.Builder builder, Notification.Action action) { builder.addAction(action); }

    public static void setLocalOnly(Notification.Builder builder, boolean localOnly) { builder.setLocalOnly(localOnly); }

    public static void setGroup(Notification.Builder builder, String group) { builder.setGroup(group); }

    public static void setSortKey(Notification.Builder builder, String sortKey) { builder.setSortKey(sortKey); }

    public static void setGroupSummary(Notification.Builder builder, boolean summary) { builder.setGroupSummary(summary); }
}

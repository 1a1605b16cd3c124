// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.app.Notification.
package notifications;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/** NotificationCompat.Action: an action button as the builder reads it. */
public final class ActionCompat {
    public IconCompat icon;
    public int iconResId;
    public final CharSequence title;
    public final PendingIntent actionIntent;
    public Bundle extras;
    public boolean allowGeneratedReplies = true;
    public boolean showsUserInterface = true;

    public ActionCompat(CharSequence title, PendingIntent actionIntent) {
        this.title = title;
        this.actionIntent = actionIntent;
    }
}

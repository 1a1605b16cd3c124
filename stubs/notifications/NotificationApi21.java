// Stand-in for an androidx notification name the first commit uses (see README, "Stand-ins"); hands on to android.app.Notification.
package notifications;

import android.app.Notification;
import android.media.AudioAttributes;
import android.net.Uri;

/** API 21 builder calls. */
public final class NotificationApi21 {
    private NotificationApi21() {
    }

    public static void setCategory(Notification.Builder builder, String category) { builder.setCategory(category); }

    public static void setColor(Notification.Builder builder, int color) { builder.setColor(color); }

    public static void setVisibility(Notification.Builder builder, int visibility) { builder.setVisibility(visibility); }

    public static void setPublicVersion(Notification.Builder builder, Notification publicVersion) { builder.setPublicVersion(publicVersion); }

    @SuppressWarnings("deprecation")
    public static void setSound(Notification.Builder builder, Uri sound, AudioAttributes audioAttributes) { builder.setSound(sound, audioAttributes); }

    @SuppressWarnings("deprecation")
    public static void addPerson(Notification.Builder builder, String uri) { builder.addPerson(uri); }
}

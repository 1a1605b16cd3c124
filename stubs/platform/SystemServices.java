// Stand-in for an androidx name the first commit uses (see README, "Stand-ins"); hands on to the Android classes.
package platform;

import android.content.Context;

/** system.SystemServices with the connectivity manager under its other name. */
public class SystemServices extends system.SystemServices {
    public static Object connectivityManager(Context context) {
        return connectivityService(context);
    }
}

/*
 * Groups thin pass-through helpers around platform VPN profile and window-insets animation
 * classes. Each helper constructs one platform object or makes one platform call.
 */
package app.text.layout;

import android.graphics.Insets;
import android.net.Ikev2VpnProfile;
import android.net.PlatformVpnProfile;
import android.net.VpnManager;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class VpnApiCompat {
    public static void noOperation() {
    }

    public static void doNothing() {
    }

    /**
     * Ikev2VpnProfile, VpnManager and WindowInsetsAnimation exist only from API 30. Callers must
     * check the version before using any of these helpers.
     */
    public static Ikev2VpnProfile.Builder createIkev2Builder(String serverAddr, String remoteId) {
        return new Ikev2VpnProfile.Builder(serverAddr, remoteId);
    }

    public static void provisionProfile(VpnManager manager, PlatformVpnProfile profile) {
        manager.provisionVpnProfile(profile);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    /**
     * The duration is in milliseconds, as the platform constructor expects.
     */
    public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }
}

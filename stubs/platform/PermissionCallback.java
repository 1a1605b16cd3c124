// Stand-in for the activity-result callback of the notification-permission request: the answer needs no action.
package platform;

public final class PermissionCallback implements e.b_2 {
    public final int kind;

    public PermissionCallback(int kind) { this.kind = kind; }

    @Override
    public void b(Object granted) {
        // The app works either way; a refused permission only hides the VPN notification.
    }
}

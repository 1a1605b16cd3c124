// Stand-in for Compose's small helpers under their short names.
package s;

public final class d_2 {
    public static void q(int hash, runtime.Composer composer, int value, node.NodeSetter setter) {
        helpers.ComposeHelpers.applyKeyHash(hash, composer, value, setter);
    }

    public static void n(z.h_2 scope, Object content) { helpers.ComposeHelpers.item(scope, content); }
}

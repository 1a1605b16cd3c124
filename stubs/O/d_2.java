// Stand-in for Compose's ComposerKt helpers under their short names.
package O;

public final class d_2 {
    public static void G() { runtime.ComposerKt.invalidApplier(); }
    public static void R(q_2 composer, node.NodeSetter setter, Object value) { runtime.ComposerKt.updateNode(composer, setter, value); }
    public static int U(int flags) { return runtime.ComposerKt.updateChangedFlags(flags); }
    public static c0_2 K(Object value, Object policy) { return runtime.ComposerKt.mutableStateOf(value, policy); }
    public static U0_2 u(kotlinx.coroutines.flow.StateFlow flow, q_2 composer) { return runtime.ComposerKt.collectAsState(flow, composer); }
}

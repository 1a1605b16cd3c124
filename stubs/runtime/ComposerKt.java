// Stand-in for Compose's ComposerKt/Updater/SnapshotState helpers the code calls.
package runtime;

import node.NodeSetter;

public final class ComposerKt {
    public static void invalidApplier() {
        throw new IllegalStateException("Invalid applier");
    }

    /** Updater.set: writes value into the node being built. */
    public static void updateNode(Composer composer, NodeSetter setter, Object value) {
        setter.apply(composer.currentNode(), value);
    }

    /** The stand-in never skips, so the changed flags are passed on as they are. */
    public static int updateChangedFlags(int flags) {
        return flags;
    }

    public static O.c0_2 mutableStateOf(Object value, Object policy) {
        // The policy is ignored, unlike Compose's mutableStateOf.
        return new O.c0_2(value);
    }

    /** collectAsState: a state remembered at this position, set from the flow while the composition lives. */
    @SuppressWarnings("unchecked")
    public static O.c0_2 collectAsState(kotlinx.coroutines.flow.StateFlow flow, Composer composer) {
        Object state = composer.rememberedValue();
        // A later, different flow given here is never collected, unlike Compose, which restarts.
        if (state == Sentinels.EMPTY) {
            O.c0_2 holder = new O.c0_2(flow.getValue());
            composer.jobs.add(FlowStates.collectInto(flow, holder));
            composer.updateRememberedValue(holder);
            state = holder;
        }
        return (O.c0_2) state;
    }
}

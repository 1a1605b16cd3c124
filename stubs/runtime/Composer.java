// Stand-in for Compose's Composer: runs composable lambdas, remembers values by group position and emits UiNodes.
package runtime;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import node.NodeFactory;
import node.UiNode;

/**
 * Every composition runs the whole content again (isSkipping is always false). Groups are matched
 * with the previous run by position and key; a matched group keeps its remembered values and its
 * node, a new one is "inserting".
 */
public class Composer {
    public boolean inserting;
    public int compoundKeyHash;
    public Object applier = new NodeApplier();
    /** Jobs of collected flows, cancelled by dispose. */
    public final List<kotlinx.coroutines.Job> jobs = new ArrayList<>();
    private Map<CompositionKey, Object> locals = new HashMap<>();
    private final ArrayDeque<Frame> frames = new ArrayDeque<>();
    private final Group root = new Group(0);
    private boolean composed;

    static final class Group {
        final int key;
        final ArrayList<Object> slots = new ArrayList<>();
        ArrayList<Group> children = new ArrayList<>();
        UiNode node;

        Group(int key) { this.key = key; }
    }

    static final class Frame {
        final Group group;
        final List<Group> old;
        final boolean inserting;
        final int hash;
        final List<UiNode> emitted;
        int child, slot;

        Frame(Group group, List<Group> old, boolean inserting, int hash, List<UiNode> emitted) {
            this.group = group;
            this.old = old;
            this.inserting = inserting;
            this.hash = hash;
            this.emitted = emitted;
        }
    }

    /** Keeps the short field names of a subclass in step; called whenever inserting or the hash changes. */
    protected void sync() {
    }

    /** Runs content (a two-argument composable) and makes the nodes it emits rootNode's children. */
    public void compose(UiNode rootNode, Object content, Map<CompositionKey, Object> rootLocals) {
        frames.clear();
        locals = rootLocals;
        ArrayList<UiNode> emitted = new ArrayList<>();
        List<Group> old = root.children;
        root.children = new ArrayList<>();
        frames.push(new Frame(root, old, !composed, 0, emitted));
        inserting = !composed;
        compoundKeyHash = 0;
        sync();
        ((kotlin.jvm.functions.Function2) content).invoke(this, 1);
        frames.clear();
        composed = true;
        rootNode.children = emitted;
    }

    private void startGroup(int key, boolean node) {
        Frame parent = frames.peek();
        Group old = !parent.inserting && parent.child < parent.old.size() ? parent.old.get(parent.child) : null;
        parent.child++;
        boolean fresh = old == null || old.key != key;
        Group group = fresh ? new Group(key) : old;
        parent.group.children.add(group);
        List<Group> oldChildren = group.children;
        group.children = new ArrayList<>();
        frames.push(new Frame(group, oldChildren, fresh, compoundKeyHash, node ? new ArrayList<>() : null));
        compoundKeyHash = Integer.rotateLeft(compoundKeyHash, 3) ^ key;
        inserting = fresh;
        sync();
    }

    public final void startReplaceGroup(int key) { startGroup(key, false); }

    /** Ends the innermost group; node is true when it is a node's group (startReusableNode). */
    public final void endGroup(boolean node) {
        Frame frame = frames.pop();
        if (node != (frame.emitted != null)) {
            throw new IllegalStateException("group end does not match its start");
        }
        if (node) {
            // Children are replaced as one list on each run, not inserted, moved or removed one by
            // one through the applier as in Compose.
            frame.group.node.children = frame.emitted;
            nearestEmitted().add(frame.group.node);
        }
        compoundKeyHash = frame.hash;
        inserting = frames.peek().inserting;
        sync();
    }

    private List<UiNode> nearestEmitted() {
        for (Frame frame : frames) {
            if (frame.emitted != null) return frame.emitted;
        }
        throw new IllegalStateException("no node to emit into");
    }

    public final boolean isSkipping() { return false; }

    /** Never reached: isSkipping is always false, so every group runs its body. */
    public final void skipToGroupEnd() {
    }

    public final Object rememberedValue() {
        Frame frame = frames.peek();
        if (frame.inserting) return Sentinels.EMPTY;
        int index = frame.slot++;
        return index < frame.group.slots.size() ? frame.group.slots.get(index) : Sentinels.EMPTY;
    }

    public final void updateRememberedValue(Object value) {
        Frame frame = frames.peek();
        ArrayList<Object> slots = frame.group.slots;
        if (frame.inserting) {
            slots.add(value);
            frame.slot = slots.size();
            return;
        }
        int index = Math.max(frame.slot - 1, 0);
        while (slots.size() <= index) slots.add(Sentinels.EMPTY);
        slots.set(index, value);
    }

    /** changed(Object): equality with the value stored at this position. */
    public final boolean changed(Object value) {
        Object old = rememberedValue();
        if (old != Sentinels.EMPTY && Objects.equals(old, value)) return false;
        updateRememberedValue(value);
        return true;
    }

    /** changedInstance: identity with the value stored at this position. */
    public final boolean changedInstance(Object value) {
        if (rememberedValue() == value) return false;
        updateRememberedValue(value);
        return true;
    }

    public final Object consume(CompositionKey key) {
        return locals.containsKey(key) ? locals.get(key) : key.defaultValue;
    }

    public final LocalValues currentLocals() { return new O.n0_2(locals); }

    /** CompositionLocalProvider: content (a two-argument composable) sees value for key. */
    public final void provide(CompositionKey key, Object value, Object content) {
        Map<CompositionKey, Object> saved = locals;
        // No group is started here, unlike Compose's provider group, so values remembered in
        // content take slots of the enclosing group.
        locals = new HashMap<>(saved);
        locals.put(key, value);
        try {
            ((kotlin.jvm.functions.Function2) content).invoke(this, 0);
        } finally {
            locals = saved;
        }
    }

    public final void startReusableNode() { startGroup(125, true); }

    public final void createNode(NodeFactory factory) { frames.peek().group.node = factory.create(); }

    public final void useNode() {
        if (frames.peek().group.node == null) throw new IllegalStateException("no node to reuse");
    }

    /** The node whose group is open; updateNode writes into it. */
    public final UiNode currentNode() { return frames.peek().group.node; }

    public void dispose() {
        // Remembered values get no onForgotten call, and the jobs of groups dropped in earlier
        // runs kept running until now; Compose ends both when their group leaves the composition.
        for (kotlinx.coroutines.Job job : jobs) job.cancel(null);
        jobs.clear();
    }
}

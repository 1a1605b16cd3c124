// Stand-in for Compose's node property setter (the Function2 of Updater.set).
package node;

public interface NodeSetter {
    void apply(UiNode node, Object value);
}

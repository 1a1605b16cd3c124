// Stand-in for Compose's LazyListState: the stand-in's list keeps its own scroll position.
package z;

/**
 * Empty, unlike Compose's LazyListState, which holds first visible item and offset.
 */
public final class w_2 {
}

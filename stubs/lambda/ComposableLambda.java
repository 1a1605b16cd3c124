// Stand-in for Compose's ComposableLambdaImpl under another name: composable.ComposableLambda.
package lambda;

public class ComposableLambda extends composable.ComposableLambda {
    public ComposableLambda(int key, boolean tracked, Object block) { super(key, tracked, block); }
}

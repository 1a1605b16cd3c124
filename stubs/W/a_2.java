// Stand-in for Compose's ComposableLambdaImpl under its short name.
package W;

public class a_2 extends lambda.ComposableLambda {
    public a_2(int key, boolean tracked, Object block) { super(key, tracked, block); }
}

// Stand-in for Compose's ComposableLambdaImpl: runs its block inside a group with its key.
package composable;

import runtime.Composer;

public class ComposableLambda implements Z1.e_2, Z1.f_2, Z1.g_2 {
    public final int key;
    public final boolean tracked;
    public Object block;

    public ComposableLambda(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }

    @Override
    public Object h(Object composer, Object changed) {
        ((Composer) composer).startReplaceGroup(key);
        Object result = ((kotlin.jvm.functions.Function2) block).invoke(composer, changed);
        ((Composer) composer).endGroup(false);
        return result;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        ((Composer) composer).startReplaceGroup(key);
        Object result = ((kotlin.jvm.functions.Function3) block).invoke(scope, composer, changed);
        ((Composer) composer).endGroup(false);
        return result;
    }

    @Override
    public Object d(Object scope, Comparable index, Object composer, Object changed) {
        ((Composer) composer).startReplaceGroup(key);
        Object result = ((kotlin.jvm.functions.Function4) block).invoke(scope, index, composer, changed);
        ((Composer) composer).endGroup(false);
        return result;
    }
}

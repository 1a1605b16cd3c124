// Stand-in for Compose's rememberComposableLambda.
package W;

public final class f_2 {
    /** The lambda remembered at this position, its block replaced by the current one. */
    public static a_2 c(int key, Object block, runtime.Composer composer) {
        composer.startReplaceGroup(key);
        Object lambda = composer.rememberedValue();
        if (lambda == runtime.Sentinels.EMPTY) {
            lambda = new a_2(key, true, block);
            composer.updateRememberedValue(lambda);
        }
        ((a_2) lambda).block = block;
        composer.endGroup(false);
        return (a_2) lambda;
    }
}

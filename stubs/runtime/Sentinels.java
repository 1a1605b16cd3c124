// Stand-in for Compose's Composer.Empty: what rememberedValue gives for an empty slot.
package runtime;

public final class Sentinels {
    public static final O.W_2 EMPTY = new O.W_2();
}

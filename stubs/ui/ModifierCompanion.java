// Stand-in for Compose's Modifier companion: the empty modifier.
package ui;

public final class ModifierCompanion extends a0.o_2 {
    public static final ModifierCompanion INSTANCE = new ModifierCompanion();
}

// Stand-in for Compose's Composer.Empty under its short name.
package O;

public final class m_2 {
    public static final W_2 a = runtime.Sentinels.EMPTY;
}

// Stand-in for Compose's Composer.Empty class and its structural-equality policy (n).
package O;

public class W_2 {
    /** structuralEqualityPolicy: the stand-in's states always compare with equals. */
    public static final Object n = new Object();
}

// Stand-in for Compose's KeyboardActionScope.
package E;

/**
 * Empty here; Compose's KeyboardActionScope declares defaultKeyboardAction.
 */
public final class W_2 {
}

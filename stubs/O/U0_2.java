// Stand-in for Compose's State under its short name.
package O;

public interface U0_2 extends runtime.StateHolder {
}

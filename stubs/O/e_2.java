// Stand-in for Compose's applier under its short name.
package O;

public class e_2 extends runtime.NodeApplier {
}

// Stand-in for Compose's composition-local map under its short name.
package O;

public class n0_2 extends runtime.LocalValues {
    public n0_2(java.util.Map<runtime.CompositionKey, Object> values) { super(values); }
}

// Stand-in for Compose's MutableState under its short name.
package O;

public class c0_2 extends runtime.MutableStateHolder {
    public c0_2(Object value) { super(value); }
}

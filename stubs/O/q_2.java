// Stand-in for Compose's Composer under its short name: runtime.Composer with the short member names.
package O;

public class q_2 extends runtime.Composer {
    public boolean O_3;
    public int P_3;
    public Object a;

    public q_2() {
        applier = new e_2();
        sync();
    }

    @Override
    protected void sync() {
        O_3 = inserting;
        P_3 = compoundKeyHash;
        a = applier;
    }

    public final boolean y() { return isSkipping(); }
    public final void N() { skipToGroupEnd(); }
    public final void S(int key) { startReplaceGroup(key); }
    public final void T(int key) { startReplaceGroup(key); }
    public final void q(boolean node) { endGroup(node); }
    public final Object I() { return rememberedValue(); }
    public final void c0(Object value) { updateRememberedValue(value); }
    public final boolean g(Object value) { return changed(value); }
    public final boolean i(Object value) { return changedInstance(value); }
    public final boolean e(int value) { return changed(value); }
    public final Object l(runtime.CompositionKey key) { return consume(key); }
    public final n0_2 n() { return (n0_2) currentLocals(); }
    public final void W() { startReusableNode(); }
    public final void m(node.NodeFactory factory) { createNode(factory); }
    public final void f0() { useNode(); }
}

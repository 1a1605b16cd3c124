// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"): kotlin's Unit, whose one value is a.
package M1;

public final class m_2 {
    public static final m_2 a = new m_2();

    private m_2() {
    }

    @Override
    public String toString() { return "kotlin.Unit"; }
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): a boxed string.
package libbox;

public final class StringBox {
    private final String value;

    public StringBox(String value) { this.value = value; }

    public String getValue() { return value; }
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): iterator of strings.
package libbox;

public interface StringIterator {
    boolean hasNext();

    String next();
}

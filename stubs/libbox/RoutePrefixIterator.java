// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): iterator of route prefixes.
package libbox;

public interface RoutePrefixIterator {
    boolean hasNext();

    RoutePrefix next();
}

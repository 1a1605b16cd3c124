// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): iterator of log lines.
package libbox;

public interface LogIterator {
    boolean hasNext();

    LogEntry next();
}

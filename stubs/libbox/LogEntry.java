// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): one log line sent to a client.
package libbox;

public final class LogEntry {
    private final String message;

    public LogEntry(String message) { this.message = message; }

    public String getMessage() { return message; }
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): callbacks of a command client.
package libbox;

/**
 * This stub only ever calls connected, disconnected, clearLogs, writeLogs and writeStatus.
 */
public interface CommandClientHandler {
    void connected();

    void disconnected(String message);

    void clearLogs();

    void initializeClashMode(StringIterator modeList, String currentMode);

    void setDefaultLogLevel(int level);

    void updateClashMode(String newMode);

    void writeConnectionEvents(ConnectionEvents events);

    void writeGroups(OutboundGroupIterator groups);

    void writeStatus(StatusMessage message);

    void writeLogs(LogIterator iterator);
}

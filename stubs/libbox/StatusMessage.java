// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): traffic counters sent to a client: bytes since the last report and in all.
package libbox;

public final class StatusMessage {
    private final long uplink;
    private final long downlink;
    private final long uplinkTotal;
    private final long downlinkTotal;

    public StatusMessage(long uplink, long downlink, long uplinkTotal, long downlinkTotal) {
        this.uplink = uplink;
        this.downlink = downlink;
        this.uplinkTotal = uplinkTotal;
        this.downlinkTotal = downlinkTotal;
    }

    public long getUplink() { return uplink; }

    public long getDownlink() { return downlink; }

    public long getUplinkTotal() { return uplinkTotal; }

    public long getDownlinkTotal() { return downlinkTotal; }
}

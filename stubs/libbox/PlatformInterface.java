// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): what the platform does for the core (tun, socket protection, interfaces).
package libbox;

public interface PlatformInterface {
    int openTun(TunOptions options) throws Exception;

    void autoDetectInterfaceControl(int fd) throws Exception;

    boolean usePlatformAutoDetectInterfaceControl();

    void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    NetworkInterfaceIterator getInterfaces() throws Exception;

    /**
     * The stub core never calls findConnectionOwner or any method declared after it.
     */
    ConnectionOwner findConnectionOwner(int protocol, String sourceAddress, int sourcePort, String destinationAddress, int destinationPort) throws Exception;

    WIFIState readWIFIState();

    StringIterator systemCertificates();

    void clearDNSCache();

    boolean includeAllNetworks();

    LocalDNSTransport localDNSTransport();

    boolean underNetworkExtension();

    boolean useProcFS();

    void sendNotification(Notification notification) throws Exception;
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): a client of the process's started command server.
package libbox;

import java.util.ArrayList;
import java.util.Collections;

public final class CommandClient {
    final CommandClientHandler handler;
    private final CommandClientOptions options;
    private volatile CommandServer server;
    private Thread status;

    CommandClient(CommandClientHandler handler, CommandClientOptions options) {
        this.handler = handler;
        this.options = options;
    }

    public void connect() throws Exception {
        // Real libbox clients reach the server over a local socket; this one only finds a server
        // started in the same process.
        CommandServer started = CommandServer.current;
        if (started == null) throw new Exception("command server not started");
        server = started;
        handler.connected();
        synchronized (started.logs) {
            // The log so far, then each new line as the server writes it.
            if (options.commands.contains(Libbox.CommandLog)) handler.writeLogs(Libbox.logs(new ArrayList<>(started.logs)));
            started.clients.add(this);
        }
        // Only the log and status commands are served; any other command added through addCommand
        // gets no answer here, unlike libbox.
        if (!options.commands.contains(Libbox.CommandStatus)) return;
        status = new Thread(() -> {
            long up = 0;
            long down = 0;
            try {
                while (server == started) {
                    long upTotal = started.uplink.get();
                    long downTotal = started.downlink.get();
                    // Only traffic figures are sent, and since the server never adds to downlink,
                    // the down values stay zero.
                    handler.writeStatus(new StatusMessage(Math.max(0, upTotal - up), Math.max(0, downTotal - down), upTotal, downTotal));
                    up = upTotal;
                    down = downTotal;
                    Thread.sleep(Math.max(1, options.statusInterval / 1000000L));
                }
            } catch (InterruptedException stop) {
                // disconnected
            }
        }, "libbox-status");
        status.setDaemon(true);
        status.start();
    }

    public void disconnect() {
        CommandServer connected = server;
        server = null;
        if (connected != null) connected.clients.remove(this);
        if (status != null) status.interrupt();
    }

    void log(String line) {
        if (options.commands.contains(Libbox.CommandLog)) handler.writeLogs(Libbox.logs(Collections.singletonList(line)));
    }

    void serverClosed() {
        disconnect();
        handler.disconnected("command server closed");
    }
}

// Stand-in for the sing-box core library libbox (see README, "Stand-ins"): what a command client asks the server for.
package libbox;

import java.util.ArrayList;
import java.util.List;

public final class CommandClientOptions {
    final List<Integer> commands = new ArrayList<>();
    long statusInterval = 1000000000L;

    public void setStatusInterval(long nanos) { this.statusInterval = nanos; }

    public void addCommand(int command) { commands.add(command); }
}

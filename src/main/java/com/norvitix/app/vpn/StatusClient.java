/*
 * Singleton handler for a libbox command client. start replaces any earlier client, stores the
 * stats callback and connects; the core then pushes status and log batches into writeStatus and
 * writeLogs. Status messages become TrafficStats for the callback, log lines are cleaned and
 * appended to VpnState, and clearLogs empties them, while the other handler events are ignored.
 * client and onStats are static, so start and stop replace them for every caller.
 */
package com.norvitix.app.vpn;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

import java.util.ArrayList;
import java.util.List;

import libbox.CommandClient;
import libbox.CommandClientHandler;
import libbox.CommandClientOptions;
import libbox.ConnectionEvents;
import libbox.Libbox;
import libbox.LogIterator;
import libbox.OutboundGroupIterator;
import libbox.StatusMessage;
import libbox.StringIterator;

/**
 * Client of the sing-box core: forwards [StatusMessage] traffic stats to the
 * registered callback and appends core logs to [VpnState].
 */
public final class StatusClient implements CommandClientHandler {
    private static CommandClient client;
    private static Function1 onStats;
    public static final StatusClient INSTANCE;
    private static final Regex ansiRegex;

    @Override
    public void connected() {
    }

    @Override
    public void disconnected(String message) {
    }

    @Override
    public void clearLogs() {
        VpnState.INSTANCE.getLogs().setValue(CollectionsKt.emptyList());
    }

    @Override
    public void initializeClashMode(StringIterator modeList, String currentMode) {
    }

    @Override
    public void setDefaultLogLevel(int level) {
    }

    @Override
    public void updateClashMode(String newMode) {
    }

    @Override
    public void writeConnectionEvents(ConnectionEvents events) {
    }

    @Override
    public void writeGroups(OutboundGroupIterator groups) {
    }

    public final void start(Function1 onStats) {
        Intrinsics.checkNotNullParameter(onStats, "onStats");
        // A client still connected from an earlier start is disconnected before it is replaced.
        stop();
        StatusClient.onStats = onStats;
        // If creating or connecting the client throws, the error is swallowed: client stays null
        // while onStats remains set.
        try {
            CommandClientOptions options = new CommandClientOptions();
            options.setStatusInterval(1000000000L);
            options.addCommand(1);
            options.addCommand(0);
            CommandClient commandClient = Libbox.newCommandClient(this, options);
            commandClient.connect();
            // client is stored only after connect returns, so stop never disconnects a client
            // whose connect failed.
            client = commandClient;
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }
    }

    public final void stop() {
        try {
            CommandClient commandClient = client;
            if (commandClient != null) {
                commandClient.disconnect();
            }
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }
        // Clearing onStats makes any later writeStatus a no-op until the next start.
        client = null;
        onStats = null;
    }

    @Override
    public void writeStatus(StatusMessage message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Copied to a local so a concurrent stop cannot null it between the check and the call.
        Function1 onStats2 = onStats;
        if (onStats2 != null) {
            // Fields are mapped in order: uplink, downlink, uplinkTotal, downlinkTotal.
            onStats2.invoke(new TrafficStats(message.getUplink(), message.getDownlink(), message.getUplinkTotal(), message.getDownlinkTotal()));
        }
    }

    @Override
    public void writeLogs(LogIterator iterator) {
        if (iterator == null) {
            return;
        }
        // Lines are collected and appended in one call, so the flow emits once per batch, and an
        // empty batch changes nothing.
        List<String> lines = new ArrayList<>();
        while (iterator.hasNext()) {
            try {
                String raw = iterator.next().getMessage();
                Intrinsics.checkNotNullExpressionValue(raw, "getMessage(...)");
                // Strip ANSI colour codes before trimming.
                String plain = ansiRegex.replace(raw, "");
                lines.add(StringsKt.trim(plain).toString());
            } catch (Throwable th) {
                // An entry that fails to read or clean is skipped; the rest of the batch is kept.
                ResultKt.createFailure(th);
            }
        }
        VpnState.INSTANCE.appendLogs(lines);
    }

    private StatusClient() {
    }

    static {
        StatusClient statusClient = new StatusClient();
        INSTANCE = statusClient;
        // Matches colour sequences such as ESC[1;32m: the escape, a bracket, digits and
        // semicolons, then m.
        ansiRegex = new Regex("\\x1B\\[[0-9;]*m");
    }
}

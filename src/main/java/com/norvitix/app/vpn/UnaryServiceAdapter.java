/*
 * Adapts a one-argument Kotlin callback to one of SstpVpnService's static bridges, picked by kind;
 * kind 0 wraps protect's result in a Boolean.
 */
package com.norvitix.app.vpn;

import kotlin.jvm.functions.Function1;

import java.net.Socket;

// One-argument callback that dispatches by kind to SstpVpnService's bridge methods.
public final class UnaryServiceAdapter implements Function1 {
    public final int kind;
    public final SstpVpnService service;
    /**
     * Unlike BinaryServiceAdapter, the service comes first and kind second.
     */
    public UnaryServiceAdapter(SstpVpnService service, int kind) {
        this.kind = kind;
        this.service = service;
    }
    @Override public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return Boolean.valueOf(SstpVpnService.protectSocket(this.service, (Socket) obj));
            case 1: return SstpVpnService.writePacket(this.service, (byte[]) obj);
            default: return SstpVpnService.reportError(this.service, (String) obj);
        }
    }
}

/*
 * Lifecycle states of the tunnel, held in VpnState's status flow.
 */
package com.norvitix.app.vpn;

public enum ConnectionStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    STOPPING
}

package com.norvitix.app.vpn

/**
 * Every counter defaults to zero, so TrafficStats() means no recorded traffic.
 */
data class TrafficStats(
    val uplink: Long = 0,
    val downlink: Long = 0,
    val uplinkTotal: Long = 0,
    val downlinkTotal: Long = 0,
)

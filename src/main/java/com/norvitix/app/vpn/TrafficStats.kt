package com.norvitix.app.vpn

/**
 * Every counter defaults to zero, so TrafficStats() means no recorded traffic.
 */
data class TrafficStats(
    val uplink: Long = 0,
    val downlink: Long = 0,
    val uplinkTotal: Long = 0,
    val downlinkTotal: Long = 0,
) {
    /** The defaults constructor as Java calls it: each set bit of [defaults] takes that counter's default. */
    constructor(uplink: Long, downlink: Long, uplinkTotal: Long, downlinkTotal: Long, defaults: Int, marker: Any?) : this(
        if (defaults and 1 != 0) 0 else uplink,
        if (defaults and 2 != 0) 0 else downlink,
        if (defaults and 4 != 0) 0 else uplinkTotal,
        if (defaults and 8 != 0) 0 else downlinkTotal,
    )
}

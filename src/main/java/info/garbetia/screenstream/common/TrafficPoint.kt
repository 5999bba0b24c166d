package info.garbetia.screenstream.common

/**
 * Bytes sent to all clients during one second, stamped with the end of that second.
 */
data class TrafficPoint(val time: Long, val bytes: Long)

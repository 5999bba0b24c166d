/*
 * A sealed message type whose only case, ServiceState, reports whether the stream runs and whether
 * cast permission is pending.
 */
package com.telnoza.blackboard.screen_casting.services

/**
 * What ForegroundService reports to the casting screens.
 */
sealed class ServiceMessage {
    data class ServiceState(
        val isStreaming: Boolean,
        val waitingCastPermission: Boolean = false
    ) : ServiceMessage()
}

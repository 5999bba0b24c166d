package info.garbetia.screenstream.common

import java.net.InetSocketAddress

/**
 * A browser connected to the stream. The address is null when the engine does not expose it.
 */
data class Client(val id: Long, val address: InetSocketAddress?)

/*
 * Formats addresses and log prefixes as strings.
 */
package info.garbetia.screenstream.common

import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * IPv6 addresses are bracketed, for example [::1], so a following :port stays unambiguous.
 */
fun InetAddress.asString(): String =
    when (this) {
        is Inet6Address -> "[${this.hostAddress}]"
        else -> this.hostAddress ?: ""
    }

/**
 * Produces strings such as Foo#123.tag@main: Invoked.
 */
fun Any.getLog(tag: String = "", msg: String = "Invoked") =
    "${this.javaClass.simpleName}#${this.hashCode()}.$tag@${Thread.currentThread().name}: $msg"

fun InetSocketAddress?.asString(): String =
    if (this == null) "" else "${hostName?.let { "$it\n" }}${address?.asString()}:$port"

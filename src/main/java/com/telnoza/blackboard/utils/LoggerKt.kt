/*
 * Compile-time flags LOG and LOGAD, plus logging functions that drop every message.
 */
package com.telnoza.blackboard.utils

const val LOG = false
const val LOGAD = false

fun logger(message: String) {
    // No-op: logging is switched off (LOG is false).
}

fun loggerAd(message: String) {
    // No-op: ad logging is switched off (LOGAD is false).
}

package com.telnoza.blackboard.billing_helper

import android.os.Handler
import android.os.Looper

/**
 * On the main thread the callback runs at once; otherwise it is posted and runs later.
 */
fun ensureMainThread(callback: () -> Unit) {
    if (isOnMainThread()) {
        callback()
    } else {
        Handler(Looper.getMainLooper()).post {
            callback()
        }
    }
}

fun isOnMainThread(): Boolean {
    // Threads without a looper get null here, so they report false.
    return Looper.myLooper() == Looper.getMainLooper()
}

/*
 * Runs submitted tasks one at a time, in submission order, on a single named daemon thread, which
 * does not hold up JVM exit.
 */
package com.telnoza.blackboard.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One background thread for the bitmap work that must stay off the main thread.
 */
object WorkerHandler {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "WorkerHandler").apply { isDaemon = true }
    }

    @JvmStatic
    fun execute(action: () -> Unit) {
        executor.execute(action)
    }
}

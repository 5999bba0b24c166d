/*
 * Single no-argument callback invoked when drawing starts.
 */
package com.telnoza.blackboard.interfaces

interface DrawStartedListener {
    fun onDrawStarted()
}

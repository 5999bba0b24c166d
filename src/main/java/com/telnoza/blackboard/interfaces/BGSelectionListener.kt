/*
 * Callback carrying the position of a chosen background.
 */
package com.telnoza.blackboard.interfaces

interface BGSelectionListener {
    fun onBGSelected(position : Int)
}

/*
 * Drops any click that comes within 700 ms of the previous one and passes the rest to the
 * subclass's onSingleClick.
 */
package com.telnoza.blackboard.widgets

import android.os.SystemClock
import android.view.View

abstract class OnSingleClickListener : View.OnClickListener {

    private var mLastClickTime: Long = 0
    private val MIN_CLICK_INTERVAL = 700L

    override fun onClick(v: View?) {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // Dropped clicks also reset the time, so taps every 500 ms keep suppressing every tap
        // after the first.
        mLastClickTime = currentClickTime
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return

        onSingleClick(v)

    }

    abstract fun onSingleClick(v: View?)

}

/*
 * A callback for a finished Bitmap, annotated for UI-thread delivery.
 */
package com.telnoza.blackboard.utils

import android.graphics.Bitmap
import androidx.annotation.UiThread

interface BitmapCallback {
    @UiThread
    fun onBitmapReady(bitmap: Bitmap)
}

/*
 * Maps the EXIF orientation constants to 0, 90, 180 or 270 degrees.
 */
package com.telnoza.blackboard.utils

import androidx.exifinterface.media.ExifInterface

/**
 * Turns an EXIF orientation value into the clockwise rotation in degrees it stands for.
 */
object ExifHelper {

    @JvmStatic
    fun getOrientation(exifAttr: Int): Int = when (exifAttr) {
        // Mirrored orientations take the rotation they are grouped with here; flip-horizontal,
        // normal and unrecognised values give 0.
        ExifInterface.ORIENTATION_ROTATE_90, ExifInterface.ORIENTATION_TRANSPOSE -> 90
        ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180
        ExifInterface.ORIENTATION_ROTATE_270, ExifInterface.ORIENTATION_TRANSVERSE -> 270
        else -> 0
    }
}

/*
 * Works out the largest size to record the screen at. It starts from the real display size scaled
 * by a percentage and shrinks it, keeping the display's aspect ratio, when the high-quality
 * camcorder profile is smaller. The Context properties gather the inputs and
 * calculateRecordingInfo does the arithmetic.
 */
package com.telnoza.blackboard.utils

import android.content.Context
import android.content.res.Configuration
import android.media.CamcorderProfile
import android.util.DisplayMetrics
import android.view.WindowManager

val Context.maxSupportedWidth get() = recordingInfo.width

val Context.maxSupportedHeight get() = recordingInfo.height

/**
 * Recomputed on each read, so maxSupportedWidth and maxSupportedHeight each query the display and
 * the profile again.
 */
val Context.recordingInfo: RecordingInfo
    get() {
        val metrics: DisplayMetrics = DisplayMetrics()
        (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
        val displayWidth: Int = metrics.widthPixels
        val displayHeight: Int = metrics.heightPixels
        val isLandscapeDevice: Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // A missing profile becomes -1 for both sides, which calculateRecordingInfo treats as no
        // limit.
        val camera: CamcorderProfile? = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH)
        return calculateRecordingInfo(
            displayWidth = displayWidth,
            displayHeight = displayHeight,
            isLandscapeDevice = isLandscapeDevice,
            cameraWidth = camera?.videoFrameWidth ?: -1,
            cameraHeight = camera?.videoFrameHeight ?: -1,
            sizePercentage = 100
        )
    }

fun calculateRecordingInfo(displayWidth: Int, displayHeight: Int, isLandscapeDevice: Boolean, cameraWidth: Int, cameraHeight: Int, sizePercentage: Int): RecordingInfo {
    // Scale the display size before searching for the closest recording size.
    val displayWidth = displayWidth * sizePercentage / 100
    val displayHeight = displayHeight * sizePercentage / 100
    if (cameraWidth == -1 && cameraHeight == -1) {
        // Video size is not set.....
        return RecordingInfo(displayWidth, displayHeight)
    }
    // Profile sizes are taken as landscape, so the sides swap in portrait.
    var w = if (isLandscapeDevice) cameraWidth else cameraHeight
    var h = if (isLandscapeDevice) cameraHeight else cameraWidth
    // Portrait example: a 1080x2340 display and a 1280x720 profile give w=720 and h=1280. Since
    // 1280 < 2340, h becomes 2340*720/1080 = 1560, and the result is 720x1560.
    if (w >= displayWidth && h >= displayHeight) {
        // The camera covers the scaled display size, so use that size as is.
        return RecordingInfo(displayWidth, displayHeight)
    } else {
        // Optimal video size is smaller than the screen size. Calculate the highest possible size that matches with the screen aspect ratio.
        if (isLandscapeDevice) w = displayWidth * h / displayHeight else h = displayHeight * w / displayWidth
        return RecordingInfo(w, h)
    }
}

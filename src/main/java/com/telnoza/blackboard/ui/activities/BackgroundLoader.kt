/*
 * Shows a non-cancelable wait dialog, then displays a bitmap in the binding's bgBitmap view. When
 * the activity's maxSupportedWidth is not less than maxSupportedHeight, the bitmap is rotated 90
 * degrees first. Bitmaps over 3500 pixels on both sides are PNG-encoded on the IO dispatcher and
 * passed with smaller target sizes to decodeBitmap, whose callback displays the result. A null
 * bitmap only opens and closes the dialog.
 */
package com.telnoza.blackboard.ui.activities

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding
import com.telnoza.blackboard.utils.BitmapCallback
import com.telnoza.blackboard.utils.adjustBitmapRotation
import com.telnoza.blackboard.utils.decodeBitmap
import com.telnoza.blackboard.utils.maxSupportedHeight
import com.telnoza.blackboard.utils.maxSupportedWidth
import com.telnoza.blackboard.widgets.CoffeeMakingDialog
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Load and display background bitmap onto ImageView.
 * Handles large bitmaps and dispatches work to background thread.
 */
internal suspend fun loadBackground(
    dialog: CoffeeMakingDialog.Companion,
    activity: DrawBoardActivity,
    bitmap: Bitmap?,
    binding: ActivityDrawBoardBinding
) {
        dialog.showDialog(activity, "Please wait...", false)

        // The dialog is already showing, so it must be dismissed before this early return.
        if (bitmap == null) {
            dialog.dismissDialog()
            return
        }

        // Only bitmaps larger than 3500 in both dimensions are re-decoded
        if (bitmap.width > 3500 && bitmap.height > 3500) {
            // Large bitmap handling
            var decodeWidth = bitmap.width
            var decodeHeight = bitmap.height

            // This branch is only entered when both sides exceed 3500, so this check always
            // passes. Each later check recomputes from bitmap.width, so the target ends up 1000
            // smaller on both sides. For example, 6000x4000 gives 5000x3000.
            if (decodeWidth > 3500) {
                decodeWidth = bitmap.width - 1000
                decodeHeight = bitmap.height - 1000
            }
            if (decodeWidth > 4500) {
                decodeWidth = bitmap.width - 1000
                decodeHeight = bitmap.height - 1000
            }
            if (decodeWidth > 5500) {
                decodeWidth = bitmap.width - 1000
                decodeHeight = bitmap.height - 1000
            }

            // Convert bitmap to byte array on IO thread
            val bytes = withContext(Dispatchers.IO) {
                val outputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument of 100 has no effect on the encoded
                // pixels.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.toByteArray()
            }

            // Decode and handle result via callback
            decodeBitmap(bytes, decodeWidth, decodeHeight, object : BitmapCallback {
                // The decoded bitmap is displayed here, not in this function's body.
                override fun onBitmapReady(bitmap: Bitmap) {
                    val maxWidth = activity.maxSupportedWidth
                    val maxHeight = activity.maxSupportedHeight
                    // A narrower-than-tall maximum, such as 1080x2340, keeps the bitmap as
                    // decoded. Otherwise the bitmap is turned 90 degrees to match.
                    if (maxWidth < maxHeight) {
                        binding.bgBitmap.setImageDrawable(BitmapDrawable(activity.resources, bitmap))
                    } else {
                        val rotated = adjustBitmapRotation(bitmap, 90)
                        binding.bgBitmap.setImageDrawable(BitmapDrawable(activity.resources, rotated))
                    }
                }
            })
        } else {
            // Small enough bitmap: set directly
            val maxWidth = activity.maxSupportedWidth
            val maxHeight = activity.maxSupportedHeight
            // Uses the same orientation rule as the decode callback, applied to the original
            // bitmap.
            if (maxWidth < maxHeight) {
                binding.bgBitmap.setImageDrawable(BitmapDrawable(activity.resources, bitmap))
            } else {
                val rotated = adjustBitmapRotation(bitmap, 90)
                binding.bgBitmap.setImageDrawable(BitmapDrawable(activity.resources, rotated))
            }
        }

        dialog.dismissDialog()
}

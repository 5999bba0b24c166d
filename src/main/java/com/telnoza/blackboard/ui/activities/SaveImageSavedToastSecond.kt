/*
 * Returns a callback that shows a short "Saved" toast inflated from layout_toast, then unlocks the
 * sticker view.
 */
package com.telnoza.blackboard.ui.activities

import android.view.LayoutInflater
import android.widget.Toast
import com.telnoza.blackboard.R
import com.telnoza.blackboard.utils.ToastUtil

internal fun saveImageSavedToastSecond(activity: DrawBoardActivity): () -> Unit {
    // Building the lambda has no effect; each call repeats both steps.
    return {
        val toastBySelf = ToastUtil()
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_toast, null)
        toastBySelf.ToastBySelf(activity, "Saved", Toast.LENGTH_SHORT, view)
        activity.binding.main.stickerView.setLocked(false)
    }

}

/*
 * Builds a callback that shows a short custom-layout "Saved" toast through ToastUtil and then
 * unlocks the sticker view.
 */
package com.telnoza.blackboard.ui.activities

import android.view.LayoutInflater
import android.widget.Toast
import com.telnoza.blackboard.R
import com.telnoza.blackboard.utils.ToastUtil

internal fun makeSaveImageSavedToast(activity: DrawBoardActivity): () -> Unit {
    // Nothing runs until the caller invokes the returned lambda.
    return {
        val toastBySelf = ToastUtil()
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_toast, null)
        toastBySelf.ToastBySelf(activity, "Saved", Toast.LENGTH_SHORT, view)
        activity.binding.main.stickerView.setLocked(false)
    }
}

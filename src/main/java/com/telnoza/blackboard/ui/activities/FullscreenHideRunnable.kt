package com.telnoza.blackboard.ui.activities

import android.util.Log
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding

/**
 * Small helper that hides system bars and posts the DrawBoardActionTask to a view's post().
 */
class FullscreenHideRunnable(
    private val controller: WindowInsetsControllerCompat,
    private val binding: ActivityDrawBoardBinding,
    private val activity: DrawBoardActivity
) : Runnable {

    /**
     * Callers can use these helpers without creating a runnable.
     */
    companion object {
        /**
         * Marks the activity as fullscreen and runs the motion layout transition to its end.
         */
        @JvmStatic
        fun runFullscreenTransition(
            binding: ActivityDrawBoardBinding,
            activity: DrawBoardActivity
        ) {
            setFullscreenAndTransition(activity, binding)
        }

        private fun setFullscreenAndTransition(activity: DrawBoardActivity, binding: ActivityDrawBoardBinding) {
            // The flag is set before the transition starts, so it is already true while the layout
            // animates.
            activity.isFullscreen = true
            binding.motionLayout.transitionToEnd()
        }
    }

    override fun run() {
        Log.i("TAG", "check.............  2 b: ")
        // Status and navigation bars are hidden together.
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // post the DrawBoardActionTask (case 8) to the motion layout
        binding.motionLayout.post(DrawBoardActionTask(activity, binding, 8))
    }
}

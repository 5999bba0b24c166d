/*
 * Whenever a DrawStartedListener event fires, hides the activity's sticker controls.
 */
package com.telnoza.blackboard.ui.activities

import com.telnoza.blackboard.interfaces.DrawStartedListener

internal class HideStickersOnDrawStarted(
    private val activity: DrawBoardActivity
) : DrawStartedListener {
    override fun onDrawStarted() {
        activity.hideStickersControls()
    }
}

/*
 * Relays alpha selector events to the draw board: each change updates the activity's brushAlpha,
 * the preview circle, the percent label and the draw view, while touch down shows the size/alpha
 * panel and touch up saves brushAlpha and hides it.
 */
package com.telnoza.blackboard.ui.activities

import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding
import com.telnoza.blackboard.utils.invisible
import com.telnoza.blackboard.utils.visible
import com.telnoza.blackboard.views.AlphaSelectorView

class DrawBoardAlphaListener (
    private val binding: ActivityDrawBoardBinding,
    private val activity: DrawBoardActivity): AlphaSelectorView.AlphaChangeListener {

    override fun onAlphaChanged(alpha: Int, max: Int) {
        activity.brushAlpha = alpha
        binding.circleView.setPaintAlpha(activity.brushAlpha)
        binding.txtAlphaVal.text = "${activity.brushAlpha}%"
        binding.drawView.setAlphaPaint(alpha)
    }

    override fun onTouchDown() {
        binding.clSizeAlphaView.visible()
    }

    override fun onTouchUp() {
        // The value is saved only on release, so prefs are not written on every change during a
        // drag.
        activity.prefs.putInt("brushAlpha", activity.brushAlpha)
        binding.clSizeAlphaView.invisible()
    }
}

/*
 * Copies each size from the selector into activity.brushSize, the preview circle, the percent
 * label, and the draw view's brush and eraser. It also highlights one of three size buttons. Touch
 * down shows the size overlay, and touch up hides it and stores the size in prefs, so the value is
 * saved once per drag.
 */
package com.telnoza.blackboard.ui.activities

import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding
import com.telnoza.blackboard.utils.invisible
import com.telnoza.blackboard.utils.visible
import com.telnoza.blackboard.views.SizeSelectorView

/**
 * Listener for brush size changes coming from the SizeSelectorView.
 */
internal class BrushSizeChangeListener(
    private val binding: ActivityDrawBoardBinding,
    private val activity: DrawBoardActivity
) : SizeSelectorView.SizeChangeListener {

    override fun onSizeChanged(size: Int) {
        activity.brushSize = size

        binding.circleView.setRadius(size)
        binding.txtSizeVal.text = "${activity.brushSize}%"

        // Apply to both drawing and eraser
        binding.drawView.setSize(size)
        binding.drawView.setEraserSize(size)

        // Update selected size UI based on thresholds
        when {
            // Up to brushS_Min selects button 0, and up to brushS_Med selects button 1. Anything
            // above that up to 99 selects button 2. A size of 100 matches no branch and leaves the
            // selection unchanged.
            activity.brushSize <= activity.brushS_Min -> activity.selectSizeButtons(0)
            activity.brushSize in (activity.brushS_Min + 1)..activity.brushS_Med -> activity.selectSizeButtons(1)
            activity.brushSize in (activity.brushS_Med + 1) until 100 -> activity.selectSizeButtons(2)
        }


    }

    override fun onTouchDown() {
        binding.clSizeAlphaView.visible()
    }

    override fun onTouchUp() {
        activity.prefs.putInt("brushSize", activity.brushSize)
        binding.clSizeAlphaView.invisible()
    }
}

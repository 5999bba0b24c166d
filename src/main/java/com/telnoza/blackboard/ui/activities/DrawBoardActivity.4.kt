package com.telnoza.blackboard.ui.activities

import android.view.View
import com.telnoza.blackboard.R
import com.telnoza.blackboard.databinding.ActivityDrawMainBinding
import com.telnoza.blackboard.databinding.ShapesSelectionBinding
import com.telnoza.blackboard.interfaces.BGSelectionListener
import com.xiaopo.flying.sticker.StickerView

import eltos.simpledialogfragment.SimpleDialog

/**
 * Activity registered as its own click, background-selection, dialog-result and sticker-operation
 * listener. Only the shape-picker highlight logic appears here.
 */
class DrawBoardActivity : FullScreenActivity<ActivityDrawMainBinding>(), View.OnClickListener, BGSelectionListener,
    SimpleDialog.OnDialogResultListener, StickerView.OnStickerOperationListener {

    /**
     * Marks exactly one shape button in the picker as selected and returns the other sixteen to
     * the plain look. The selected button gets ripple_bg_rounded_stroke_4 and every other button
     * gets ripple_bg_rounded_4. Positions are 1-based and follow the order of the assignments in
     * each branch: 1 is tri, 8 is circle, 17 is octagon. Because every branch rewrites all
     * seventeen views, the caller does not need to know which button was highlighted before.
     * Calling twice with the same position leaves the same state, so repeated taps are harmless.
     */
    private fun selectShapesTools(shapesSelectionBinding: ShapesSelectionBinding, position: Int) {
        // There is no else branch. A position of 0, a negative value or anything above 17 matches
        // nothing, so no background is touched and the previous highlight stays as it was. To add
        // a shape, add its view to every existing branch and add a new branch, or two buttons can
        // end up outlined at once.
        when (position) {
            // Position 1 outlines tri, the first view in the list.
            1 -> {
                // Each view is set exactly once per branch and the views are distinct, so the
                // order of these calls does not change the result.
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 2 outlines rightTri. The tri button is reset here, which clears a highlight
            // left by position 1.
            2 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // The only stroke background in this branch; the other sixteen calls set the plain
                // drawable.
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 3 outlines squ.
            3 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks squ as the current choice.
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 4 outlines roundedSquare. Square and rounded square are separate buttons
            // with separate positions.
            4 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks roundedSquare as the current choice.
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 5 outlines rhombus.
            5 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks rhombus as the current choice.
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 6 outlines parel.
            6 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks parel as the current choice.
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 7 outlines trapeze.
            7 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks trapeze as the current choice.
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 8 outlines circle, the middle of the seventeen positions.
            8 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks circle as the current choice.
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 9 outlines ring.
            9 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks ring as the current choice.
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 10 outlines clynder.
            10 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks clynder as the current choice.
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 11 outlines oval.
            11 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks oval as the current choice.
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 12 outlines straightLine.
            12 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks straightLine as the current choice.
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 13 outlines arrowShape.
            13 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks arrowShape as the current choice.
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 14 outlines star.
            14 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks star as the current choice.
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 15 outlines pentagon.
            15 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks pentagon as the current choice.
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 16 outlines hexagon.
            16 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks hexagon as the current choice.
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
            }
            // Position 17 outlines octagon and is the highest value handled. Position 18 or above
            // falls through the when and changes nothing.
            17 -> {
                shapesSelectionBinding.tri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rightTri.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.squ.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.roundedSquare.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.rhombus.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.parel.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.trapeze.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.circle.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.ring.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.clynder.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.oval.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.straightLine.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.arrowShape.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.star.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.pentagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                shapesSelectionBinding.hexagon.setBackgroundResource(R.drawable.ripple_bg_rounded_4)
                // Stroke marks octagon, the last view in every branch, as the current choice.
                shapesSelectionBinding.octagon.setBackgroundResource(R.drawable.ripple_bg_rounded_stroke_4)
            }
        }
    }
}

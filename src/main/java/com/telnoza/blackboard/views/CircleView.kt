/*
 * Draws one centred circle. Its paint takes the colour, size and opacity set through the three
 * setters, and each setter redraws the view.
 */
package com.telnoza.blackboard.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Round swatch of the pen: its colour, its size (the stroke width, drawn as the circle's
 * diameter, capped to the view) and its opacity.
 */
class CircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK }
    private var size = 18
    private var alphaPercent = 100

    fun setColorPaint(color: Int) {
        paint.color = color
        invalidate()
    }

    /** Brush size in pixels, as the pen's stroke width. */
    fun setRadius(size: Int) {
        this.size = size
        invalidate()
    }

    /** Opacity as a percentage, 0 to 100. */
    fun setPaintAlpha(alpha: Int) {
        alphaPercent = alpha
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The circle never outgrows the padded content box: with a 40 px view, 4 px padding on
        // each side and size 50, the radius is min(25, 16) = 16.
        val maxRadius = minOf(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom) / 2f
        val radius = minOf(size / 2f, maxRadius)
        // Replaces any alpha carried in the colour. Values outside 0 to 100 are clamped first, and
        // 50 percent gives 50*255/100 = 127.
        paint.alpha = alphaPercent.coerceIn(0, 100) * 255 / 100
        canvas.drawCircle(
            paddingLeft + (width - paddingLeft - paddingRight) / 2f,
            paddingTop + (height - paddingTop - paddingBottom) / 2f,
            radius,
            paint
        )
    }
}

/*
 * Draws a vertical slider as a rounded track with a circular marker and turns a finger's vertical
 * position into a percentage from 0 to 100, which it reports to a size listener and an alpha
 * listener. onSizeChanged must run before touches or setters give useful numbers, because it sets
 * the track bounds whose bottom edge is the divisor of every percentage. Touch events,
 * resetToDefaultSize, resetToDefaultAlphaMarker and setSize all write markerPos.y and selectorYPos
 * and then call invalidate, and onDraw paints from that shared state.
 */
package com.telnoza.blackboard.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.gms.common.util.DeviceProperties
import com.telnoza.blackboard.R
import com.telnoza.blackboard.utils.dpToPx

class SizeSelectorView : View {
    /**
     * Empty until onSizeChanged runs; its bottom edge is both the lower clamp reference and the
     * divisor when a y position becomes a percentage.
     */
    private lateinit var trackRect: RectF
    private var borderWidth = 0f
    private var circleRadius = 0f
    private var fillColor = 0
    private lateinit var paint: Paint
    private var path: Path? = null
    private var type = 0
    private lateinit var strokePaint: Paint
    private var tPath: Path? = null
    private lateinit var markerPos: PointF
    private var shapePaint: Paint? = null
    /**
     * True from a down or move until an up or cancel.
     */
    public var isDragging: Boolean = false
    /**
     * Width without horizontal padding and height without bottom padding; trackRect.bottom equals
     * viewHeight.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    var mPaint: Paint = Paint()

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * This runs before any size is known, so viewWidth and viewHeight are still 0 and
     * trackRect is an empty rect until onSizeChanged replaces it.
     */
    private fun init() {
        trackRect =
            RectF(paddingStart.toFloat(), paddingTop.toFloat(), viewWidth.toFloat(), viewHeight.toFloat())
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(getContext(), R.color.size_selector_bg_color)
        paint.isAntiAlias = true
        // The radius also sets the track's corner radii and the margin that keeps the marker
        // inside the track.
        circleRadius = dpToPx(6).toFloat()
        if (DeviceProperties.isTablet(resources)) {
            circleRadius = dpToPx(10).toFloat()
        }
        path = Path()

        markerPos = PointF(paddingStart.toFloat(), (circleRadius + paddingTop).toFloat())
        strokePaint = Paint()
        strokePaint.style = Paint.Style.FILL_AND_STROKE
        strokePaint.color = Color.TRANSPARENT
        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = borderWidth
        type = CENTER_BOTTOM
        fillColor = ContextCompat.getColor(getContext(), R.color.size_selector_bg_color)
        tPath = Path()
        shapePaint = Paint()
        isDrawingCacheEnabled = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        mPaint.color = Color.parseColor("#4285F4")
        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = 6f
        mPaint.strokeCap = Paint.Cap.ROUND

        // Using the marker radius as the corner radius rounds the track ends to fit the circle.
        canvas.drawRoundRect(trackRect, circleRadius, circleRadius, paint)

        // Horizontally the marker always sits at centerX. Only markerPos.y follows the touch.
        canvas.drawCircle(centerX.toFloat(), markerPos.y, circleRadius, mPaint)
    }

    private var centerX: Int = 0
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w - (paddingStart + paddingEnd)
        viewHeight = h - (paddingBottom)

        setMeasuredDimension(viewWidth, viewHeight)
        // Example: w=100 with 10px start and end padding gives viewWidth 80, a track from 10 to 90
        // and centerX 40 + 10 = 50.
        centerX = (viewWidth / 2) + paddingStart

        trackRect = RectF(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            (paddingStart + viewWidth).toFloat(),
            viewHeight.toFloat()
        )
        // Example: h=400, paddingTop=0, paddingBottom=20, radius 10 gives viewHeight 380,
        // topPosition 10 and bottomPosition 360, a travel span of 350.
        topPosition = (0 + circleRadius + paddingTop).toInt()
        bottomPosition = (trackRect.bottom - 0 - paddingBottom).toInt()
    }

    /**
     * Returns true for every event so the view receives the whole gesture after the down.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Both listeners get their touch-down callback before the first value of the
                // gesture.
                sizeChangeListener?.onTouchDown()
                alphaChangeListener?.onTouchDown()

                isDragging = true  // Start dragging

                // tempYPos feeds only the percentage: above the top zone it snaps to the top
                // limit, and in the bottom zone it snaps to the track bottom less padding.
                val tempYPos =
                    if (event.y <= circleRadius + paddingTop)
                        circleRadius + paddingTop
                    else if (event.y >= trackRect.bottom - circleRadius - paddingBottom)
                        trackRect.bottom - paddingBottom
                    else
                        event.y

                // Example with radius 10, paddingTop 0 and track bottom 400: y=5 gives 0, y=200
                // gives 200*100/400=50, and y=395 gives 100.
                selectorYPos = if (tempYPos <= circleRadius + paddingTop)
                    0f
                else if (tempYPos >= trackRect.bottom - circleRadius - paddingBottom)
                    100f
                else
                    tempYPos * 100 / trackRect.bottom

                // Update position based on slider rules
                markerPos.y = if (event.y <= circleRadius + paddingTop) {
                    circleRadius + paddingTop // Stop at top
                } else if (event.y >= trackRect.bottom - circleRadius - paddingBottom) {
                    trackRect.bottom - circleRadius - paddingBottom // Stop at bottom
                } else {
                    event.y
                }

                // Stored but not drawn, because onDraw places the marker at centerX.
                markerPos.x = event.x

                Log.e("TAG", "zoomPos: ${bottomPosition - topPosition}")
                // Any percentage that truncates to 0 is sent as 5, so listeners never receive 0
                // from a touch.
                val progress = if (selectorYPos.toInt() > 0) selectorYPos.toInt() else 5
                sizeChangeListener?.onSizeChanged(progress)

                // The alpha listener gets the same value as the size listener, with 50 as the
                // second argument.
                alphaChangeListener?.onAlphaChanged(progress, 50
                )

                invalidate()
            }


            // A move repeats the down calculation but sends no touch-down callbacks.
            MotionEvent.ACTION_MOVE -> {
                isDragging = true

                // Calculate Y position within the bounds
                val tempYPos =
                    if (event.y <= circleRadius + paddingTop)
                        circleRadius + paddingTop
                    else if (event.y >= trackRect.bottom - circleRadius - paddingBottom)
                        trackRect.bottom - paddingBottom
                    else
                        event.y

                selectorYPos = if (tempYPos <= circleRadius + paddingTop)
                    0f
                else if (tempYPos >= trackRect.bottom - circleRadius - paddingBottom)
                    100f
                else
                    tempYPos * 100 / trackRect.bottom

                // Update position based on slider rules
                markerPos.y = if (event.y <= circleRadius + paddingTop) {
                    circleRadius + paddingTop // Stop at top
                } else if (event.y >= trackRect.bottom - circleRadius - paddingBottom) {
                    trackRect.bottom - circleRadius - paddingBottom // Stop at bottom
                } else {
                    event.y
                }

                markerPos.x = event.x
                Log.e("TAG", "zoomPos: ${bottomPosition - topPosition}")
                val progress = if (selectorYPos.toInt() > 0) selectorYPos.toInt() else 5
                sizeChangeListener?.onSizeChanged(progress)

                alphaChangeListener?.onAlphaChanged(progress, 50
                )

                invalidate()
            }

            // Ending the gesture sends only onTouchUp, with no new value, so the last reported
            // value stands.
            MotionEvent.ACTION_UP -> {
                sizeChangeListener?.onTouchUp()
                alphaChangeListener?.onTouchUp()

                isDragging = false  // Stop dragging
                invalidate()
            }

            // A cancel (a parent took the gesture) ends it for both listeners as an up does.
            MotionEvent.ACTION_CANCEL -> {
                sizeChangeListener?.onTouchUp()
                alphaChangeListener?.onTouchUp()
                isDragging = false  // Stop dragging
                invalidate()
            }
        }
        return true
    }

    var alphaChangeListener: AlphaChangeListener? = null

    var sizeChangeListener: SizeChangeListener? = null
    /**
     * The last percentage, from 0 to 100, before the top-zone 0 is replaced by 5.
     */
    private var selectorYPos = 0f

    /**
     * Set in onSizeChanged as the marker's top and bottom travel limits, and read by
     * resetToDefaultSize.
     */
    var topPosition = 0
    var bottomPosition = 0

    interface AlphaChangeListener {
        fun onAlphaChanged(alpha: Int, max: Int)
        fun onTouchDown()
        fun onTouchUp()
    }

    interface SizeChangeListener {
        fun onSizeChanged(size: Int)
        fun onTouchDown()
        fun onTouchUp()
    }

    /**
     * Of these, only CENTER_BOTTOM is used, assigned to type in init.
     */
    companion object Type {
        const val LEFT_TOP = 4
        const val CENTER_TOP = 0
        const val RIGHT_BOTTOM = 2
        const val CENTER_BOTTOM = 3
        const val LEFT_BOTTOM = 1
    }

    /**
     * Only the alpha listener is told; the size listener receives nothing from this reset.
     */
    fun resetToDefaultAlphaMarker() {
        // The marker goes to half of viewHeight, e.g. y=200 for a 400px view, reported as 50
        // (percent).
        selectorYPos = 50f
        markerPos.y = viewHeight/2f
        alphaChangeListener?.onAlphaChanged(selectorYPos.toInt(),50)
        invalidate()
    }

    // Moves the marker back to the default size position
    fun resetToDefaultSize() {
        // The marker goes to 20/50 of the travel span, e.g. a 300px span gives y=topPosition+120.
        markerPos.y = topPosition + (bottomPosition - topPosition) * 20 / 50f

        // Example: topPosition 10 and bottomPosition 360 put the marker at 150, and a track bottom
        // of 380 gives 150*100/380, reported as 39; the top zone reports 5 here rather than 0.
        selectorYPos = if (markerPos.y <= circleRadius + paddingTop)
            5f
        else if (markerPos.y >= trackRect.bottom - circleRadius - paddingBottom)
            100f
        else
            markerPos.y * 100 / trackRect.bottom


        sizeChangeListener?.onSizeChanged(selectorYPos.toInt())
        invalidate()
    }

    /**
     * Because trackRect.bottom equals viewHeight, a mid-range size comes back unchanged: size 50
     * with viewHeight 380 gives y=190 and then 190*100/380=50. Passing false moves the marker
     * without notifying the size listener.
     */
    fun setSize(size: Int, withListener: Boolean = true) {
        // Marker position for the requested percentage of the view height
        markerPos.y = size * viewHeight /100f

        // Clamp to the slider bounds
        selectorYPos = if (markerPos.y <= circleRadius + paddingTop)
            5f
        else if (markerPos.y >= trackRect.bottom - circleRadius - paddingBottom)
            100f
        else
            markerPos.y * 100 / trackRect.bottom

        Log.e("TAG", "setSizeVal: ${selectorYPos}")
        // Optional: callback
        if (withListener) {
            sizeChangeListener?.onSizeChanged(selectorYPos.toInt())
        }

        invalidate()
    }


}

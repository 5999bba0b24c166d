/*
 * Draws a vertical slider, a rounded track with a circular marker, and turns touches along it into
 * a 0 to 100 value for optional size and alpha listeners. The track rect, center x and top and
 * bottom positions are set in onSizeChanged, so touch mapping, setAlpha and the reset methods give
 * real positions only once the view has been sized. Each down or move clamps the marker,
 * recomputes selectorYPos, notifies the listeners and invalidates, and onDraw then paints from
 * markerPos. Up and cancel end the gesture for the listeners and clear isDragging.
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

class AlphaSelectorView : View {
    /**
     * The rounded track drawn in onDraw; its bottom is also the divisor that turns a y position
     * into a percent.
     */
    private lateinit var trackRect: RectF
    private lateinit var paint: Paint
    /**
     * Marker center; touches, setAlpha and both reset methods write its y.
     */
    private lateinit var markerPos: PointF
    private var circleRadius = 0f
    /**
     * Current value as a percent of the track, 0 to 100 from touches; alphaValue reads it back and
     * listeners receive it as an Int.
     */
    private var selectorYPos = 0f
    /**
     * Height less bottom padding, set in onSizeChanged; it is 0 until then, so setAlpha and
     * resetToDefaultAlphaMarker put the marker at y 0 before layout.
     */
    private var viewHeight = 0
    private var viewWidth = 0
    private var centerX = 0
    private var fillColor = 0
    private var path: Path? = null
    private lateinit var strokePaint: Paint
    private var borderWidth = 0f
    private var type = 0
    private var tPath: Path? = null
    private var shapePaint: Paint? = null
    /**
     * True from a down or move until an up or cancel.
     */
    var isDragging = false
    /**
     * Marker paint, assigned in the init block, which runs before each secondary constructor's
     * body.
     */
    var mPaint: Paint
    var sizeChangeListener: SizeChangeListener? = null
    var alphaChangeListener: AlphaChangeListener? = null
    /**
     * Marker y bounds in px, set in onSizeChanged and used by resetToDefaultSize; both stay 0
     * before the first layout.
     */
    var topPosition = 0
    var bottomPosition = 0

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

    init {
        mPaint = Paint()
    }

    /**
     * Sets up the paints, marker radius and starting marker position; trackRect is built here
     * while viewWidth and viewHeight are still 0 and is replaced in onSizeChanged.
     */
    private fun init() {
        trackRect =
            RectF(
                paddingStart.toFloat(),
                paddingTop.toFloat(),
                viewWidth.toFloat(),
                viewHeight.toFloat()
            )
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color =
            ContextCompat.getColor(context, R.color.size_selector_bg_color)
        paint.isAntiAlias = true
        // 6dp, or 10dp when DeviceProperties reports a tablet; this radius is also the track's
        // corner radius and the clamp margin for the marker.
        circleRadius = dpToPx(6).toFloat()
        if (DeviceProperties.isTablet(resources)) circleRadius = dpToPx(10).toFloat()
        path = Path()

        // The marker starts at the top end, one radius below the top padding.
        markerPos = PointF(
            paddingStart.toFloat(),
            circleRadius + paddingTop
        )
        strokePaint = Paint()
        strokePaint.style = Paint.Style.FILL_AND_STROKE
        strokePaint.color = Color.TRANSPARENT
        strokePaint.isAntiAlias = true
        strokePaint.strokeWidth = borderWidth
        type = CENTER_BOTTOM
        fillColor = ContextCompat.getColor(context, R.color.size_selector_bg_color)
        tPath = Path()
        shapePaint = Paint()
        isDrawingCacheEnabled = false
    }

    /**
     * Truncates selectorYPos, so 49.8 reads as 49.
     */
    val alphaValue: Int
        get() = selectorYPos.toInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The marker paint is set up again on every draw, so outside changes to mPaint are
        // overwritten.
        mPaint.color = Color.parseColor("#4285F4")
        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = 6F
        mPaint.strokeCap = Paint.Cap.ROUND
        canvas.drawRoundRect(
            trackRect,
            circleRadius,
            circleRadius,
            paint
        )
        // The marker is drawn at centerX, not markerPos.x, so it stays on the track's axis whatever
        // the touch x.
        canvas.drawCircle(
            centerX.toFloat(),
            markerPos.y, circleRadius, mPaint
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Example: w=100 with 10px start and end padding gives viewWidth=80, a track from 10 to
        // 90 and centerX=10+40=50.
        viewWidth = w - (paddingEnd + paddingStart)
        // Only bottom padding comes off the height, and the track's top edge starts at paddingTop.
        viewHeight = h - (paddingBottom)
        setMeasuredDimension(viewWidth, viewHeight)
        centerX = paddingStart + viewWidth / 2
        trackRect =
            RectF(
                paddingStart.toFloat(),
                paddingTop.toFloat(),
                (paddingStart + viewWidth).toFloat(),
                viewHeight.toFloat()
            )

        // For example, circleRadius 18, paddingTop 0, trackRect.bottom 400 and paddingBottom 0
        // give a span from 18 to 400.
        topPosition = (circleRadius + paddingTop).toInt()
        bottomPosition = (trackRect.bottom - paddingBottom).toInt()
    }

    /**
     * Always returns true, which claims the whole gesture so that move, up and cancel keep
     * arriving here.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Both listeners learn that a drag has started before any value is sent.
                sizeChangeListener?.onTouchDown()
                alphaChangeListener?.onTouchDown()
                isDragging = true

                // The marker y is held between circleRadius+paddingTop and
                // bottom-circleRadius-paddingBottom.
                val tempYPos = if (event.y <= circleRadius + paddingTop) {
                    circleRadius + paddingTop
                } else if (event.y >= trackRect.bottom - circleRadius - paddingBottom) {
                    trackRect.bottom - paddingBottom
                } else {
                    event.y
                }

                // Turns y into a percent of trackRect.bottom and forces 0 and 100 at the ends;
                // with a bottom of 400, y 200 gives 50.
                selectorYPos = if (tempYPos <= circleRadius + paddingTop) {
                    0f
                } else if (tempYPos >= trackRect.bottom - circleRadius - paddingBottom) {
                    100f
                } else {
                    (tempYPos * 100) / trackRect.bottom
                }
                if (event.y <= circleRadius + paddingTop) {
                    markerPos.y = circleRadius + paddingTop
                } else if (event.y >= trackRect.bottom - circleRadius - paddingBottom) {
                    markerPos.y = trackRect.bottom - circleRadius - paddingBottom
                } else {
                    markerPos.y = event.y
                }

                markerPos.x = event.x
                Log.e("TAG", "zoomPos: "+(bottomPosition - topPosition))
                val newSize = selectorYPos.toInt()
                // A value of 0 is sent as 5, so touches never report less than 5, and the alpha
                // listener gets 50 as its max argument.
                sizeChangeListener?.onSizeChanged(if(newSize>0)newSize else 5)
                alphaChangeListener?.onAlphaChanged(if(newSize>0)newSize else 5, 50)
                invalidate()
            }
            // Uses the same mapping as down, without the touch-down callbacks.
            MotionEvent.ACTION_MOVE -> {
                isDragging = true
                val tempYPos = if (event.y <= circleRadius + paddingTop) {
                    circleRadius + paddingTop
                } else if (event.y >= trackRect.bottom - circleRadius - paddingBottom) {
                    trackRect.bottom - paddingBottom
                } else {
                    event.y
                }

                selectorYPos =if (tempYPos <= circleRadius + paddingTop) {
                    0f
                } else if (tempYPos >= trackRect.bottom - circleRadius - paddingBottom) {
                    100f
                } else {
                    (tempYPos * 100) / trackRect.bottom
                }

                if (event.y <= circleRadius + paddingTop) {
                    markerPos.y = circleRadius + paddingTop
                } else if (event.y >= trackRect.bottom - circleRadius - paddingBottom) {
                    markerPos.y = trackRect.bottom - circleRadius - paddingBottom
                } else {
                    markerPos.y = event.y
                }
                markerPos.x = event.x
                Log.e("TAG", "zoomPos: "+(bottomPosition - topPosition))
                val newSize = selectorYPos.toInt()
                sizeChangeListener?.onSizeChanged(if(newSize>0)newSize else 5)
                alphaChangeListener?.onAlphaChanged(if(newSize>0)newSize else 5,50)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                sizeChangeListener?.onTouchUp()
                alphaChangeListener?.onTouchUp()
                isDragging = false
                invalidate()
            }
            // A cancel (a parent took the gesture) ends it for the listeners as an up does.
            MotionEvent.ACTION_CANCEL -> {
                sizeChangeListener?.onTouchUp()
                alphaChangeListener?.onTouchUp()
                isDragging = false
                invalidate()
            }
        }
        return true
    }

    fun resetToDefaultAlphaMarker() {
        // Moves the marker to the vertical midpoint and reports it to the alpha listener as 50,
        // its percent of the track.
        selectorYPos = 50f
        markerPos.y = viewHeight / 2f
        alphaChangeListener?.onAlphaChanged(selectorYPos.toInt(), 50)
        invalidate()
    }
    fun resetToDefaultSize() {
        val defaultSize = 20

        // 20/50 puts the marker 40% of the way along the span. For example, a span of 300 gives
        // y=topPosition+120.
        val tempValueInSize = topPosition + (bottomPosition - topPosition) * defaultSize/50f
        markerPos.y = tempValueInSize

        // Unlike the touch path, the top end gives 5 here, not 0.
        selectorYPos = if (tempValueInSize <= circleRadius + paddingTop) {
            5f
        } else if (tempValueInSize >= trackRect.bottom - circleRadius - paddingBottom) {
            100f
        } else {
            (tempValueInSize * 100) / trackRect.bottom
        }


        // Only the size listener is told; the alpha listener is not called.
        sizeChangeListener?.onSizeChanged(selectorYPos.toInt())
        invalidate()
    }



    /**
     * Puts the marker at alpha percent of viewHeight and derives selectorYPos from it: alpha 50
     * with viewHeight and trackRect.bottom both 400 gives y 200 and a value of 50. With
     * withListener false the view updates without calling onAlphaChanged.
     */
    fun setAlpha(alpha: Int, withListener: Boolean = true) {
        markerPos.y = (alpha * viewHeight).toFloat() / 100
        selectorYPos = if (markerPos.y <= circleRadius + paddingTop) {
            5f
        } else if (markerPos.y >= trackRect.bottom - circleRadius - paddingBottom) {
            100f
        } else {
            (markerPos.y * 100) / trackRect.bottom
        }
        Log.e("TAG", "setAlphaVal: " + selectorYPos)
        if (withListener) {
            alphaChangeListener?.onAlphaChanged(selectorYPos.toInt(),50)
        }
        invalidate()
    }

    /**
     * Receives values from touches and resetToDefaultSize, plus the start and end of each drag.
     */
    interface SizeChangeListener {
        fun onSizeChanged(size: Int)
        fun onTouchDown()
        fun onTouchUp()
    }

    /**
     * Every onAlphaChanged call in this view passes 50 as max; the touch callbacks mark the start
     * and end of a drag.
     */
    interface AlphaChangeListener {
        fun onAlphaChanged(alpha: Int, max: Int)
        fun onTouchDown()
        fun onTouchUp()
    }

    /**
     * init() stores CENTER_BOTTOM in type.
     */
    companion object Type {
        const val CENTER_TOP = 0
        const val LEFT_BOTTOM = 1
        const val RIGHT_BOTTOM = 2
        const val CENTER_BOTTOM = 3
        const val LEFT_TOP = 4

    }
}

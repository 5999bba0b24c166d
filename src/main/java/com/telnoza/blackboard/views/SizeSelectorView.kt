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

/**
 * Vertical slider drawn as a rounded track with a circular marker. A touch's Y position becomes a
 * 0–100 value, which goes to the size and alpha listeners.
 */
class SizeSelectorView : View {
    private lateinit var colorPickerBody: RectF
    private var borderWidth = 0f
    private var circleRadius = 0f
    private var fillColor = 0
    private lateinit var paint: Paint
    private var path: Path? = null
    private var type = 0
    private lateinit var strokePaint: Paint
    private var tPath: Path? = null
    private lateinit var zoomPos: PointF
    private var shapePaint: Paint? = null
    public var isDragging: Boolean = false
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
     * colorPickerBody is an empty rect until onSizeChanged replaces it.
     */
    private fun init() {
        colorPickerBody =
            RectF(paddingStart.toFloat(), paddingTop.toFloat(), viewWidth.toFloat(), viewHeight.toFloat())
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = ContextCompat.getColor(getContext(), R.color.size_selector_bg_color)
        paint.isAntiAlias = true
        circleRadius = dpToPx(6).toFloat()
        // The marker radius is 10dp on tablets and 6dp otherwise. It also sets the track corner
        // radius and the top and bottom stop bands.
        if (DeviceProperties.isTablet(resources)) {
            circleRadius = dpToPx(10).toFloat()
        }
        path = Path()

        // The marker starts at the top stop, one radius below paddingTop.
        zoomPos = PointF(paddingStart.toFloat(), (circleRadius + paddingTop).toFloat())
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

        canvas.drawRoundRect(colorPickerBody, circleRadius, circleRadius, paint)

        // Horizontally the marker always sits at centerX. Only zoomPos.y follows the touch.
        canvas.drawCircle(centerX.toFloat(), zoomPos.y, circleRadius, mPaint)
    }

    private var centerX: Int = 0
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // viewWidth excludes both horizontal paddings, but viewHeight excludes only bottom
        // padding.
        viewWidth = w - (paddingStart + paddingEnd)
        viewHeight = h - (paddingBottom)

        setMeasuredDimension(viewWidth, viewHeight)
        // Example: w=100 with 10px start and end padding gives viewWidth 80, a track from 10 to 90
        // and centerX 40 + 10 = 50.
        centerX = (viewWidth / 2) + paddingStart

        colorPickerBody = RectF(
            paddingStart.toFloat(),
            paddingTop.toFloat(),
            (paddingStart + viewWidth).toFloat(),
            viewHeight.toFloat()
        )
        // These mark the marker's travel span, and resetToDefaultSize uses their difference.
        topPosition = (0 + circleRadius + paddingTop).toInt()
        bottomPosition = (colorPickerBody.bottom - 0 - paddingBottom).toInt()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                sizeChangeListener?.onTouchDown()
                alphaChangeListener?.onTouchDown()

                isDragging = true  // Start dragging

                // Touches within one radius of either end snap to that end's stop. Everything in
                // between passes through unchanged.
                val hueYPos =
                    if (event.y <= circleRadius + paddingTop)
                        circleRadius + paddingTop
                    else if (event.y >= colorPickerBody.bottom - circleRadius - paddingBottom)
                        colorPickerBody.bottom - paddingBottom
                    else
                        event.y

                // The top band maps to 0 and the bottom band to 100. Otherwise Y is a percentage
                // of the track bottom, e.g. y=200 on a 400px bottom gives 50.
                selectorYPos = if (hueYPos <= circleRadius + paddingTop)
                    0f
                else if (hueYPos >= colorPickerBody.bottom - circleRadius - paddingBottom)
                    100f
                else
                    hueYPos * 100 / colorPickerBody.bottom

                // Update position based on slider rules
                zoomPos.y = if (event.y <= circleRadius + paddingTop) {
                    circleRadius + paddingTop // Stop at top
                } else if (event.y >= colorPickerBody.bottom - circleRadius - paddingBottom) {
                    colorPickerBody.bottom - circleRadius - paddingBottom // Stop at bottom
                } else {
                    event.y
                }

                zoomPos.x = event.x

                Log.e("TAG", "zoomPos: ${bottomPosition - topPosition}")
                // A value that truncates to 0 is reported as 5, so listeners never receive 0.
                val progress = if (selectorYPos.toInt() > 0) selectorYPos.toInt() else 5
                sizeChangeListener?.onSizeChanged(progress)

                // The alpha listener gets the same value with a max of 50.
                alphaChangeListener?.onAlphaChanged(progress, 50
                )

                invalidate()
            }


            // This applies the same mapping as ACTION_DOWN but skips the touch-down callbacks.
            MotionEvent.ACTION_MOVE -> {
                isDragging = true

                // Calculate Y position within the bounds
                val hueYPos =
                    if (event.y <= circleRadius + paddingTop)
                        circleRadius + paddingTop
                    else if (event.y >= colorPickerBody.bottom - circleRadius - paddingBottom)
                        colorPickerBody.bottom - paddingBottom
                    else
                        event.y

                selectorYPos = if (hueYPos <= circleRadius + paddingTop)
                    0f
                else if (hueYPos >= colorPickerBody.bottom - circleRadius - paddingBottom)
                    100f
                else
                    hueYPos * 100 / colorPickerBody.bottom

                // Update position based on slider rules
                zoomPos.y = if (event.y <= circleRadius + paddingTop) {
                    circleRadius + paddingTop // Stop at top
                } else if (event.y >= colorPickerBody.bottom - circleRadius - paddingBottom) {
                    colorPickerBody.bottom - circleRadius - paddingBottom // Stop at bottom
                } else {
                    event.y
                }

                zoomPos.x = event.x
                Log.e("TAG", "zoomPos: ${bottomPosition - topPosition}")
                val progress = if (selectorYPos.toInt() > 0) selectorYPos.toInt() else 5
                sizeChangeListener?.onSizeChanged(progress)

                alphaChangeListener?.onAlphaChanged(progress, 50
                )

                invalidate()
            }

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
        // Consuming every event keeps the rest of the gesture (MOVE, UP) coming to this view.
        return true
    }

    var alphaChangeListener: AlphaChangeListener? = null

    var sizeChangeListener: SizeChangeListener? = null
    private var selectorYPos = 0f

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

    companion object Type {
        const val LEFT_TOP = 4
        const val CENTER_TOP = 0
        const val RIGHT_BOTTOM = 2
        const val CENTER_BOTTOM = 3
        const val LEFT_BOTTOM = 1
    }

    fun resetToDefaultAlphaMarker() {
        // The marker goes to half of viewHeight, e.g. y=200 for a 400px view, reported as 50
        // (percent).
        selectorYPos = 50f
        zoomPos.y = viewHeight/2f
        alphaChangeListener?.onAlphaChanged(selectorYPos.toInt(),50)
        invalidate()
    }

    // Moves the marker back to the default size position
    fun resetToDefaultSize() {
        // The marker goes to 20/50 of the travel span, e.g. a 300px span gives y=topPosition+120.
        zoomPos.y = topPosition + (bottomPosition - topPosition) * 20 / 50f

        // Unlike touch handling, the top band here maps to 5 rather than 0.
        selectorYPos = if (zoomPos.y <= circleRadius + paddingTop)
            5f
        else if (zoomPos.y >= colorPickerBody.bottom - circleRadius - paddingBottom)
            100f
        else
            zoomPos.y * 100 / colorPickerBody.bottom


        sizeChangeListener?.onSizeChanged(selectorYPos.toInt())
        invalidate()
    }

    /**
     * size is a percentage of viewHeight. With withListener=false the marker moves without a size
     * callback.
     */
    fun setSize(size: Int, withListener: Boolean = true) {
        // Marker position for the requested percentage of the view height
        zoomPos.y = size * viewHeight /100f

        // Clamp to the slider bounds
        selectorYPos = if (zoomPos.y <= circleRadius + paddingTop)
            5f
        else if (zoomPos.y >= colorPickerBody.bottom - circleRadius - paddingBottom)
            100f
        else
            zoomPos.y * 100 / colorPickerBody.bottom

        Log.e("TAG", "setSizeVal: ${selectorYPos}")
        // Optional: callback
        if (withListener) {
            sizeChangeListener?.onSizeChanged(selectorYPos.toInt())
        }

        invalidate()
    }


}

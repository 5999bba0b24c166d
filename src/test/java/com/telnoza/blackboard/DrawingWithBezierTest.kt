package com.telnoza.blackboard

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.telnoza.blackboard.views.DrawingWithBezier
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 3: pen strokes and shapes drawn on the board show in its picture. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingWithBezierTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var time = 0L

    private fun DrawingWithBezier.drag(vararg xy: Float) {
        val last = xy.size - 2
        for (i in 0..last step 2) {
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                else -> MotionEvent.ACTION_MOVE
            }
            dispatchTouchEvent(MotionEvent.obtain(0, time, action, xy[i], xy[i + 1], 0))
            time += 20
        }
        dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0))
    }

    private fun DrawingWithBezier.picture(): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    @Test
    fun penStrokeAndPentagonOutlineShowInThePicture() {
        val board = DrawingWithBezier(context)
        board.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        board.layout(0, 0, 300, 400)

        board.setColor(Color.RED)
        board.setSize(12)
        board.drawSmoothLine()
        board.setmMode(1)
        board.drag(50f, 100f, 100f, 100f, 150f, 100f, 200f, 100f, 250f, 100f)
        var picture = board.picture()
        assertEquals(Color.RED, picture.getPixel(150, 100))
        assertEquals(0, picture.getPixel(150, 130))

        // Pentagon about the start point (150, 250); a 80 x 80 drag gives radius 40.
        board.setColor(Color.BLUE)
        board.setStartPentagon()
        board.drag(150f, 250f, 190f, 290f, 230f, 330f)
        picture = board.picture()
        assertEquals(Color.BLUE, picture.getPixel(189, 250))
        assertEquals(0, picture.getPixel(150, 250))
        assertEquals(Color.RED, picture.getPixel(150, 100))
    }
}

package com.telnoza.blackboard

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.xiaopo.flying.sticker.BitmapStickerIcon
import com.xiaopo.flying.sticker.DeleteIconEvent
import com.xiaopo.flying.sticker.FlipHorizontallyEvent
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerIconEvent
import com.xiaopo.flying.sticker.StickerView
import com.xiaopo.flying.sticker.TextSticker
import com.xiaopo.flying.sticker.ZoomIconEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 4: a sticker on the board shows in a capture of the view and follows touches and its icons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private lateinit var view: StickerView
    private lateinit var sticker: TextSticker
    private var time = 1000L

    @Before
    fun setUp() {
        view = StickerView(context)
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 1000)
        // As the board sets them up: delete at corner 0, flip at 1, zoom at 3.
        view.setIcons(listOf(icon(DeleteIconEvent(), 0), icon(ZoomIconEvent(), 3), icon(FlipHorizontallyEvent(), 1)))
        view.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onStickerAdded(sticker: Sticker) { events += "added" }
            override fun onStickerClicked(sticker: Sticker) { events += "clicked" }
            override fun onStickerDeleted(sticker: Sticker) { events += "deleted" }
            override fun onStickerDragFinished(sticker: Sticker) { events += "dragFinished" }
            override fun onStickerTouchedDown(sticker: Sticker) { events += "touchedDown" }
            override fun onStickerZoomStarted(sticker: Sticker) { events += "zoomStarted" }
            override fun onStickerZoomFinished(sticker: Sticker) { events += "zoomFinished" }
            override fun onStickerFlipped(sticker: Sticker) { events += "flipped" }
            override fun onStickerDoubleTapped(sticker: Sticker) { events += "doubleTapped" }
        })
        // An image sticker as the board makes one: a TextSticker holding the picture, left half
        // red and right half blue, 200 x 100.
        val picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply {
            clipRect(0, 0, 100, 100); drawColor(Color.RED)
        }
        Canvas(picture).apply {
            clipRect(100, 0, 200, 100); drawColor(Color.BLUE)
        }
        sticker = TextSticker(context).setDrawable(BitmapDrawable(context.resources, picture))
        view.setConstrained(true)
        view.addSticker(sticker)
    }

    private fun icon(event: StickerIconEvent, corner: Int) =
        BitmapStickerIcon(ColorDrawable(Color.TRANSPARENT), corner).apply { iconEvent = event }

    private fun touch(action: Int, x: Float, y: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))
        time += 50
    }

    private fun gesture(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY)
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2)
        touch(MotionEvent.ACTION_MOVE, toX, toY)
        touch(MotionEvent.ACTION_UP, toX, toY)
    }

    private fun capture(): Bitmap =
        Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun stickerIsCapturedAndDragsTapsAndLocks() {
        // Added in the middle at half the view's size: 500 x 250 from (250, 375).
        assertEquals(listOf("added"), events)
        var shot = capture()
        assertEquals(Color.RED, shot.getPixel(300, 500))
        assertEquals(Color.BLUE, shot.getPixel(700, 500))
        assertEquals(0, shot.getPixel(100, 100))

        gesture(500f, 500f, 600f, 550f)
        val center = sticker.mappedCenterPoint
        assertEquals(600f, center.x, 0.5f)
        assertEquals(550f, center.y, 0.5f)
        shot = capture()
        assertEquals(Color.RED, shot.getPixel(400, 550))
        assertTrue(events.contains("dragFinished"))

        gesture(600f, 550f, 600f, 550f)
        gesture(600f, 550f, 600f, 550f)
        assertTrue(events.contains("clicked"))
        assertTrue(events.contains("doubleTapped"))

        // Locked (while drawing or saving) the sticker takes no touches.
        view.setLocked(true)
        gesture(600f, 550f, 100f, 100f)
        assertEquals(600f, sticker.mappedCenterPoint.x, 0.5f)
    }

    @Test
    fun cornerIconsZoomFlipAndDelete() {
        // Zoom icon at the right-bottom corner (750, 625): dragged twice as far from the centre.
        gesture(750f, 625f, 1000f, 750f)
        val zoomed = sticker.mappedBoundPoints
        assertEquals(1000f, zoomed[2] - zoomed[0], 1f)
        assertTrue(events.containsAll(listOf("zoomStarted", "zoomFinished")))

        val corners = sticker.mappedBoundPoints
        gesture(corners[2], corners[3], corners[2], corners[3])
        assertTrue(sticker.isFlippedHorizontally)
        assertTrue(events.contains("flipped"))
        val shot = capture()
        assertEquals(Color.BLUE, shot.getPixel(300, 500))
        assertEquals(Color.RED, shot.getPixel(700, 500))

        gesture(corners[0], corners[1], corners[0], corners[1])
        assertEquals(0, view.stickerCount)
        assertTrue(events.contains("deleted"))
        assertEquals(0, capture().getPixel(500, 500))
    }
}

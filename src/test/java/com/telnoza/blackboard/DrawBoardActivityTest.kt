/*
 * Robolectric tests, with native graphics so drawn pixels are real, that drive DrawBoardActivity
 * through its view binding. They click buttons, send synthetic touches and answer dialogs and
 * content picks, then read pixels from views rendered into bitmaps. The main looper moves only
 * when idle advances its fake clock. Touch events take their times from one counter that rises 20
 * ms per event. Each test builds its own activity, and preferences written in a test outlast
 * restarts within it, which the background test relies on.
 */
package com.telnoza.blackboard

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import java.io.ByteArrayOutputStream
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.telnoza.blackboard.ui.activities.DrawBoardActivity
import com.xiaopo.flying.sticker.Sticker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/** The drawing board, its stickers, backgrounds, saving and leaving. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawBoardActivityTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * This is the event time for the next synthetic touch; JUnit makes a new instance per test, so
     * it starts at 0 each time and only grows.
     */
    private var time = 0L

    @After
    fun tearDown() {
        // Clears the global Koin context so that none carries over into the next test's
        // application.
        stopKoin()
    }

    /**
     * Runs whatever the main looper has due within the next ms of fake time, 300 ms by default.
     */
    private fun idle(ms: Long = 300) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun start(): ActivityController<DrawBoardActivity> =
        // The board's single-click buttons drop taps in the first 700 ms of the clock.
        Robolectric.buildActivity(DrawBoardActivity::class.java).setup().also { idle(1000) }

    private fun touch(v: View, action: Int, x: Float, y: Float) {
        // The down time is 0 for every event, so all events of a gesture share it while their
        // event times rise by 20 ms each.
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0))
        time += 20
    }

    /** One finger down at the first point, through the others, up at the last. */
    private fun View.drag(vararg xy: Float) {
        touch(this, MotionEvent.ACTION_DOWN, xy[0], xy[1])
        // Pairs after the first become moves: drag(40f, 100f, 120f, 100f) gives a down at (40,
        // 100), then a move and an up, both at (120, 100).
        for (i in 2 until xy.size step 2) touch(this, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1])
        touch(this, MotionEvent.ACTION_UP, xy[xy.size - 2], xy[xy.size - 1])
    }

    /**
     * With one point the loop adds no moves, so this is a down and an up 20 ms apart at the same
     * spot.
     */
    private fun View.tap(x: Float, y: Float) = drag(x, y)

    /**
     * Pixels that nothing draws stay 0, so alpha 0 in the result means nothing was drawn there.
     */
    private fun View.picture(): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }

    /**
     * Drops the alpha byte so colours compare apart from opacity: 0x80FF0000 becomes 0xFF0000.
     */
    private fun rgb(c: Int) = c and 0xFFFFFF

    /**
     * Fails with a cast error if no dialog has been shown or the latest one is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Picks the colour of the given hue (and brightness, 0 to 100) on the open colour wheel (tag) and presses OK. */
    private fun pickOnWheel(a: DrawBoardActivity, tag: String, hue: Double, brightness: Int = 100) {
        val d = (a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
        // A depth-first search for the first view whose class is named WheelView, matched by
        // simple name rather than by type.
        fun find(v: View): View? = if (v.javaClass.simpleName == "WheelView") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val wheel = find(d.window!!.decorView)!!
        // One pixel inside the wheel's half-size, so the tap lands on its outer ring yet stays
        // within its bounds; a 300 px square wheel gives 149.
        val r = minOf(wheel.width, wheel.height) / 2f - 1f
        val angle = Math.toRadians(hue)
        // The angle turns clockwise on screen because y grows downward: hue 120 puts the tap 0.5 r
        // left of the centre and 0.87 r below it.
        wheel.tap(wheel.width / 2f + (r * cos(angle)).toFloat(), wheel.height / 2f + (r * sin(angle)).toFloat())
        (wheel.parent as ViewGroup).children.filterIsInstance<SeekBar>().single().progress = brightness
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** Opens the background dialog and taps the given slot. */
    private fun pickBackground(a: DrawBoardActivity, slot: Int) {
        a.binding.main.btnSelectBG.performClick()
        idle()
        val list = dialog().findViewById<RecyclerView>(R.id.rvBGSelector)!!
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled to the slot and idled first.
        list.scrollToPosition(slot)
        idle()
        list.findViewHolderForAdapterPosition(slot)!!.itemView.performClick()
        idle()
    }

    private fun image(name: String, color: Int): Uri {
        val file = File(app.cacheDir, name)
        // Writes a solid 100 by 100 PNG; PNG ignores the quality value of 100.
        file.outputStream().use {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return Uri.fromFile(file)
    }

    /** Answers the activity's pending GetContent request with the given picture. */
    private fun answerPick(a: Activity, uri: Uri) {
        // Takes the last recorded start-for-result and checks that it is a content pick before
        // answering it.
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        // A full second lets the activity's posted work on the picked picture run.
        idle(1000)
    }

    private fun addTextSticker(a: DrawBoardActivity, text: String): AlertDialog {
        a.binding.main.btnText.performClick()
        idle()
        val d = dialog()
        d.findViewById<EditText>(R.id.edtTextAdd)!!.setText(text)
        d.findViewById<View>(R.id.btnAdd)!!.performClick()
        idle()
        // Returned so that a caller can check whether the dialog closed after Add.
        return d
    }

    private fun textSticker(a: DrawBoardActivity): Sticker =
        DrawBoardActivity::class.java.getDeclaredField("sticker").apply { isAccessible = true }.get(a) as Sticker

    @Test
    fun penStrokeTakesColourSizeAndOpacity() {
        val a = start().get()
        val m = a.binding.main
        m.btnColorPicker.performClick()
        idle()
        // Hue 120 on the wheel gives pure green, as the stroke check below expects.
        pickOnWheel(a, "COLOR_DIALOG", 120.0)
        m.btnBig.performClick()
        m.alphaSelector.setAlpha(50)
        assertEquals("${a.brushSize}%", m.txtSizeVal.text.toString())
        assertEquals("${a.brushAlpha}%", m.txtAlphaVal.text.toString())

        // A horizontal stroke along y = 100 from x 40 to x 280, so (160, 100) lies on it.
        m.drawView.drag(40f, 100f, 120f, 100f, 200f, 100f, 280f, 100f)
        val picture = m.drawView.picture()
        val stroke = picture.getPixel(160, 100)
        assertEquals(rgb(Color.GREEN), rgb(stroke))
        // The pixel's alpha must match brushAlpha as a share of 255 to within 2: brushAlpha 50
        // gives 50 * 255 / 100 = 127.
        assertTrue(abs(Color.alpha(stroke) - a.brushAlpha * 255 / 100) <= 2)
        // Treats brushSize as the stroke width in pixels: 3 px inside the edge is painted and 3 px
        // outside is clear, so brushSize 40 checks y 117 and y 123.
        assertNotEquals(0, picture.getPixel(160, 100 + a.brushSize / 2 - 3))
        assertEquals(0, picture.getPixel(160, 100 + a.brushSize / 2 + 3))
    }

    @Test
    fun penTypesDrawBlackColourAndErase() {
        val a = start().get()
        val m = a.binding.main
        // The black pen draws black that is close to opaque, whatever colour was picked.
        m.penBlack.performClick()
        m.drawView.drag(40f, 100f, 160f, 100f, 280f, 100f)
        val black = m.drawView.picture().getPixel(160, 100)
        assertEquals(0, rgb(black))
        assertTrue(Color.alpha(black) > 200)

        // The colour pen uses the current colour, which is red on a fresh start, as the assert
        // below expects.
        m.penColorPicker.performClick()
        m.drawView.drag(40f, 200f, 160f, 200f, 280f, 200f)
        assertEquals(rgb(Color.RED), rgb(m.drawView.picture().getPixel(160, 200)))

        m.penEraser.performClick()
        // The eraser choice is stored in prefs as pen type 2 under brushPenType.
        assertEquals(2, a.prefs.getInt("brushPenType", 0))
        // A vertical drag at x 160 crosses both strokes, and both crossings must come out fully
        // transparent.
        m.drawView.drag(160f, 60f, 160f, 150f, 160f, 240f)
        assertEquals(0, Color.alpha(m.drawView.picture().getPixel(160, 100)))
        assertEquals(0, Color.alpha(m.drawView.picture().getPixel(160, 200)))
    }

    /** Opens the shapes dialog and picks the shape with that id. */
    private fun pickShape(btnShapes: View, id: Int) {
        btnShapes.performClick()
        idle()
        dialog().findViewById<View>(id)!!.performClick()
        idle()
    }

    @Test
    fun shapesDrawOutlined() {
        val a = start().get()
        val m = a.binding.main
        pickShape(m.btnShapes, R.id.circle)
        // A circle about (100, 120) with radius 40.
        m.drawView.drag(100f, 120f, 120f, 140f, 140f, 160f)
        val picture = m.drawView.picture()
        // The point 40 px right of the centre lies on the outline while the centre stays clear, so
        // the circle is stroked, not filled.
        assertNotEquals(0, Color.alpha(picture.getPixel(140, 120)))
        assertEquals(0, Color.alpha(picture.getPixel(100, 120)))
    }

    @Test
    fun starHasFivePointsAndOutlastsAnUndo() {
        val a = start().get()
        val m = a.binding.main
        pickShape(m.btnShapes, R.id.star)
        // A star about (160, 200): the drag is 240 long, so its tips lie 120 from the centre and
        // its inner corners 36, the one above the centre at (160, 164) left out.
        m.drawView.drag(160f, 200f, 232f, 296f, 304f, 392f)
        fun star(p: Bitmap) {
            // 84 is 4 px inside the top tip, which sits 120 above the centre at y 80.
            assertNotEquals(0, Color.alpha(p.getPixel(160, 84)))
            assertEquals(0, Color.alpha(p.getPixel(160, 164)))
        }
        star(m.drawView.picture())
        // A smooth-line stroke is drawn after the star and then undone once: only that stroke
        // goes, and the star must still be there.
        m.btnSmoothLine.performClick()
        m.drawView.drag(20f, 40f, 60f, 40f, 100f, 40f)
        m.btnUndo.performClick()
        star(m.drawView.picture())
    }

    @Test
    fun undoRedoAndClear() {
        val a = start().get()
        val m = a.binding.main
        m.drawView.drag(40f, 100f, 160f, 100f, 280f, 100f)
        assertNotEquals(0, Color.alpha(m.drawView.picture().getPixel(160, 100)))
        m.btnUndo.performClick()
        assertEquals(0, Color.alpha(m.drawView.picture().getPixel(160, 100)))
        m.btnRedo.performClick()
        assertNotEquals(0, Color.alpha(m.drawView.picture().getPixel(160, 100)))

        addTextSticker(a, "note")
        // Clear asks for confirmation, and the positive button removes both the drawing and every
        // sticker.
        m.btnClearAll.performClick()
        idle()
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, Color.alpha(m.drawView.picture().getPixel(160, 100)))
        assertEquals(0, m.stickerView.stickerCount)
    }

    @Test
    fun moveToolPansAndPinchZooms() {
        val a = start().get()
        val m = a.binding.main
        m.btnMove.performClick()
        // The move tool shifts viewForSave by the drag's total: from (100, 100) to (160, 140) is
        // 60 across and 40 down.
        m.viewForMove.drag(100f, 100f, 130f, 120f, 160f, 140f)
        assertEquals(60f, m.viewForSave.translationX, 1f)
        assertEquals(40f, m.viewForSave.translationY, 1f)

        fun pinch(action: Int, spread: Float) {
            // Pointer ids 0 and 1 sit on y = 200, at 160 minus spread and 160 plus spread.
            val props = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
            val coords = Array(2) { i ->
                MotionEvent.PointerCoords().apply { x = 160f + (if (i == 0) -spread else spread); y = 200f }
            }
            m.viewForMove.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
            time += 20
        }
        // The first finger goes down at 110, where pointer 0 sits for a spread of 50, so the pinch
        // starts from a matching position.
        touch(m.viewForMove, MotionEvent.ACTION_DOWN, 110f, 200f)
        // The pointer index 1 is packed into the action's index bits to mark the second finger
        // going down.
        pinch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50f)
        // The fingers spread from 100 px apart to 300 px apart, three times as far, while the
        // check below asks only for a scale above 1.5.
        for (s in 60..150 step 10) pinch(MotionEvent.ACTION_MOVE, s.toFloat())
        pinch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150f)
        // The first finger lifts at 10, its last position for a spread of 150.
        touch(m.viewForMove, MotionEvent.ACTION_UP, 10f, 200f)
        assertTrue(m.viewForSave.scaleX > 1.5f)
    }

    @Test
    fun fullScreenOnAndOff() {
        val a = start().get()
        val m = a.binding.main
        // MotionLayout moves on as it is drawn: draw frames until it settles (3 s at most).
        fun settle(state: Int) {
            // 180 frames of 16 ms come to 2.88 s.
            for (i in 0 until 180) {
                idle(16)
                // Drawing a frame is what advances the MotionLayout transition here.
                m.motionLayout.picture()
                if (m.motionLayout.currentState == state) return
            }
        }
        m.btnFullScreen.performClick()
        settle(R.id.end)
        assertTrue(a.isFullscreen)
        assertEquals(R.id.end, m.motionLayout.currentState)
        // Back during full screen leaves full screen and returns the layout to its start state
        // instead of closing the activity.
        a.onBackPressed()
        settle(R.id.start)
        assertFalse(a.isFullscreen)
        assertEquals(R.id.start, m.motionLayout.currentState)
        assertFalse(a.isFinishing)
    }

    @Test
    fun textStickerRefusesEmptyText() {
        val a = start().get()
        val m = a.binding.main
        // Empty text keeps the dialog open with an error on the field and adds no sticker; Cancel
        // closes it before the next try.
        val refused = addTextSticker(a, "")
        assertTrue(refused.isShowing)
        assertNotNull(refused.findViewById<EditText>(R.id.edtTextAdd)!!.error)
        assertEquals(0, m.stickerView.stickerCount)
        refused.findViewById<View>(R.id.btnCancel)!!.performClick()

        val added = addTextSticker(a, "Hello board")
        assertFalse(added.isShowing)
        assertEquals(1, m.stickerView.stickerCount)
    }

    @Test
    fun imageStickerFromPickedPicture() {
        val a = start().get()
        val m = a.binding.main
        // This button sends a content pick request, which answerPick answers with a blue picture.
        m.btnGalImg.performClick()
        answerPick(a, image("blue.png", Color.BLUE))
        assertEquals(1, m.stickerView.stickerCount)
        // The board's capture (what Save writes) holds the sticker.
        val centre = m.viewForSave.picture().let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue(Color.blue(centre) > 240 && Color.red(centre) < 10 && Color.green(centre) < 10)
    }

    @Test
    fun stickerMovesZoomsFlipsAndDeletes() {
        val a = start().get()
        val m = a.binding.main
        addTextSticker(a, "move me")
        val s = textSticker(a)
        val c = s.mappedCenterPoint
        // A drag that starts at the sticker's centre moves the sticker by the drag's total, 30
        // across and 20 down.
        m.viewForSave.drag(c.x, c.y, c.x + 15f, c.y + 10f, c.x + 30f, c.y + 20f)
        assertEquals(c.x + 30f, s.mappedCenterPoint.x, 1f)
        assertEquals(c.y + 20f, s.mappedCenterPoint.y, 1f)

        // Corner 1 holds the flip icon, corner 3 the zoom icon and corner 0 the delete icon.
        var p = s.mappedBoundPoints
        // mappedBoundPoints holds x, y pairs for corners 0 to 3, so p[2], p[3] is corner 1 and
        // p[6], p[7] is corner 3.
        m.viewForSave.tap(p[2], p[3])
        assertTrue(s.isFlippedHorizontally)

        // The length of the edge from corner 0 to corner 1, taken before the zoom.
        val width = hypot(p[2] - p[0], p[3] - p[1])
        // Dragging the zoom icon 20 px outward on each axis must widen that edge by more than 10
        // percent.
        m.viewForSave.drag(p[6], p[7], p[6] + 10f, p[7] + 10f, p[6] + 20f, p[7] + 20f)
        // The points are read again after the zoom because the delete corner has moved.
        p = s.mappedBoundPoints
        assertTrue(hypot(p[2] - p[0], p[3] - p[1]) > width * 1.1f)

        m.viewForSave.tap(p[0], p[1])
        assertEquals(0, m.stickerView.stickerCount)
    }

    @Test
    fun backgroundsAreRememberedOnTheNextStart() {
        // Each call builds a fresh activity, and preferences written earlier in the test carry the
        // choice into it.
        fun restarted(): DrawBoardActivity = start().get()
        fun saveColour(a: DrawBoardActivity) = (a.binding.main.viewForSave.background as ColorDrawable).color

        var a = restarted()
        // Slot 1 gives a black colour background.
        pickBackground(a, 1)
        assertEquals(Color.BLACK, saveColour(a))
        a = restarted()
        assertEquals(Color.BLACK, saveColour(a))

        // Slot 10 sets a picture background, which bgBitmap still holds after the restart.
        pickBackground(a, 10)
        a = restarted()
        assertNotNull(a.binding.main.bgBitmap.background)

        // Slot 6 opens the background colour wheel, and hue 240 is pure blue.
        pickBackground(a, 6)
        pickOnWheel(a, "COLOR_DIALOG_BG", 240.0)
        assertEquals(Color.BLUE, saveColour(a))
        // The capture's centre is exactly the chosen blue, so nothing else covers it there.
        assertEquals(Color.BLUE, a.binding.main.viewForSave.picture().let { it.getPixel(it.width / 2, it.height / 2) })
        a = restarted()
        assertEquals(Color.BLUE, saveColour(a))

        // Slot 7 asks for a picture, which is answered with a solid green image that shows at the
        // capture's centre after a restart.
        pickBackground(a, 7)
        answerPick(a, image("green.png", Color.GREEN))
        assertNotNull(a.binding.main.bgBitmap.drawable)
        a = restarted()
        val p = a.binding.main.viewForSave.picture()
        assertEquals(Color.GREEN, p.getPixel(p.width / 2, p.height / 2))
    }

    @Test
    fun blackPenIconTurnsBackAfterABlackWheelBackground() {
        val a = start().get()
        val m = a.binding.main
        // Drawables from the same resource share a constant state, so this tells which icon the
        // pen shows.
        fun penIcon(res: Int) = m.penBlack.drawable.constantState == ContextCompat.getDrawable(a, res)!!.constantState
        m.penColorPicker.performClick()
        pickBackground(a, 6)
        // Brightness 0 makes the wheel colour black whatever the hue, which turns the black-pen
        // icon white until a picture background turns it back.
        pickOnWheel(a, "COLOR_DIALOG_BG", 0.0, brightness = 0)
        assertEquals(Color.BLACK, (m.viewForSave.background as ColorDrawable).color)
        assertTrue(penIcon(R.drawable.ic_pen_white))
        pickBackground(a, 10)
        assertTrue(penIcon(R.drawable.ic_pen_black))
    }

    @Test
    fun saveWritesTheBoardToTheGalleryWithItsToast() {
        val a = start().get()
        a.binding.main.drawView.drag(40f, 100f, 160f, 100f, 280f, 100f)
        // the gallery row the save gets is caught whatever its number
        val streams = (0..50).map { ByteArrayOutputStream() }
        streams.forEachIndexed { id, png ->
            shadowOf(a.contentResolver).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id"), png)
        }
        a.binding.main.btnSave.performClick()
        var waited = 0
        // Real sleeps let background work run while idle runs what it posts to the main looper;
        // waited counts 100 per round, so there are at most 50 rounds.
        while (ShadowToast.shownToastCount() == 0 && waited < 5000) {
            Thread.sleep(50); idle(50); waited += 100
        }
        assertEquals(1, ShadowToast.shownToastCount())
        // There must be exactly one insert, into external images, with a display name that starts
        // with IMG_WB_.
        val insert = shadowOf(a.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertTrue(insert.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("IMG_WB_"))
        // the saved picture shows the stroke
        val saved = streams.firstNotNullOf { BitmapFactory.decodeByteArray(it.toByteArray(), 0, it.size()) }
        // Window positions convert drawView points into the capture's coordinates: with drawView
        // at (0, 120) and viewForSave at (0, 100), the stroke's (160, 100) lands at (160, 120) in
        // the saved picture.
        val at = IntArray(2).also { a.binding.main.drawView.getLocationInWindow(it) }
        val viewForSave = IntArray(2).also { a.binding.main.viewForSave.getLocationInWindow(it) }
        val onStroke = saved.getPixel(160 + at[0] - viewForSave[0], 100 + at[1] - viewForSave[1])
        val offStroke = saved.getPixel(160 + at[0] - viewForSave[0], 200 + at[1] - viewForSave[1])
        assertTrue(Color.red(onStroke) < 64 && Color.red(offStroke) > 192) // the black pen on the white board
    }

    @Test
    fun backShowsTheExitDialogAndLeavesOnConfirm() {
        // An active network with the internet capability counts as online, which is the case where
        // Back opens the exit dialog.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val a = start().get()
        a.onBackPressed()
        idle()
        val exit = dialog()
        assertTrue(exit.isShowing)
        assertFalse(a.isFinishing)
        // Yes on the exit dialog is what finishes the activity.
        exit.findViewById<View>(R.id.btnYes)!!.performClick()
        idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun offlineBackLeavesOnTheSecondPress() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Capabilities without internet make the device read as offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val a = start().get()
        a.onBackPressed()
        idle()
        assertFalse(a.isFinishing)
        // Offline, the first Back shows no dialog and leaves the activity running, and the second
        // Back finishes it.
        assertNull(ShadowDialog.getLatestDialog())
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}

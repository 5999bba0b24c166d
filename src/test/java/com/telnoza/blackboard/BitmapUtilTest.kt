package com.telnoza.blackboard

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.telnoza.blackboard.utils.saveBitmap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 7: the board's picture is saved to the gallery as a PNG. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BitmapUtilTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun savedPictureReadsBackFromTheGallery() {
        val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            setPixel(10, 10, Color.RED)
        }
        val done = CountDownLatch(1)
        var saved: Uri? = null
        context.saveBitmap(picture, "IMG_WB_test") { uri ->
            saved = uri
            done.countDown()
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))

        val back = context.contentResolver.openInputStream(saved!!)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(40, back.width)
        assertEquals(Color.RED, back.getPixel(10, 10))
        assertEquals(Color.WHITE, back.getPixel(20, 20))
    }
}

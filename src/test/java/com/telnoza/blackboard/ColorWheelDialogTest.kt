package com.telnoza.blackboard

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import eltos.simpledialogfragment.SimpleDialog
import eltos.simpledialogfragment.color.SimpleColorWheelDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 3/6: the colour wheel hands the picked colour to the activity's onResult. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ColorWheelDialogTest {

    class ResultActivity : AppCompatActivity(), SimpleDialog.OnDialogResultListener {
        val results = mutableListOf<Triple<String, Int, Bundle>>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        override fun onResult(dialogTag: String, which: Int, extras: Bundle): Boolean {
            results += Triple(dialogTag, which, extras)
            return true
        }
    }

    private fun findWheel(view: View): View? {
        if (view.javaClass.simpleName == "WheelView") return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findWheel(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun open(activity: ResultActivity, tag: String): AlertDialog {
        SimpleColorWheelDialog.build().color(Color.BLUE).alpha(false).show(activity, tag)
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentByTag(tag) as SimpleColorWheelDialog).dialog as AlertDialog
    }

    @Test
    fun pickedColourReachesOnResultAndCancelSendsNone() {
        val activity = Robolectric.buildActivity(ResultActivity::class.java).setup().get()

        var dialog = open(activity, "COLOR_DIALOG")
        val wheel = findWheel(dialog.window!!.decorView)!!
        // The right-hand edge of the wheel is hue 0 at full saturation: red.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
            wheel.width - 9f, wheel.height / 2f, 0))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val (tag, which, extras) = activity.results.single()
        assertEquals("COLOR_DIALOG", tag)
        assertEquals(SimpleDialog.OnDialogResultListener.BUTTON_POSITIVE, which)
        assertEquals(Color.RED, extras.getInt(SimpleColorWheelDialog.COLOR))

        dialog = open(activity, "COLOR_DIALOG_BG")
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val (tag2, which2, extras2) = activity.results.last()
        assertEquals("COLOR_DIALOG_BG", tag2)
        assertEquals(SimpleDialog.OnDialogResultListener.BUTTON_NEGATIVE, which2)
        assertFalse(extras2.containsKey(SimpleColorWheelDialog.COLOR))
    }
}

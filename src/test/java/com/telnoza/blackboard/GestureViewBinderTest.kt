package com.telnoza.blackboard

import android.app.Application
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.jarvislau.destureviewbinder.GestureViewBinderJarVis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 3: pan and pinch zoom of the board (the touches the drawing view leaves to its group). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GestureViewBinderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var time = 0L

    private fun pointers(vararg xy: Float): Pair<Array<MotionEvent.PointerProperties>, Array<MotionEvent.PointerCoords>> {
        val n = xy.size / 2
        val props = Array(n) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(n) { i -> MotionEvent.PointerCoords().apply { x = xy[2 * i]; y = xy[2 * i + 1]; pressure = 1f; size = 1f } }
        return props to coords
    }

    private fun send(group: View, action: Int, vararg xy: Float) {
        val (props, coords) = pointers(*xy)
        time += 20
        group.dispatchTouchEvent(MotionEvent.obtain(0, time, action, props.size, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    @Test
    fun oneFingerPansAndTwoFingersZoomAboutTheirCentre() {
        val group = FrameLayout(context)
        val target = View(context)
        group.addView(target, FrameLayout.LayoutParams(400, 400))
        group.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        group.layout(0, 0, 1000, 1000)
        GestureViewBinderJarVis.bind(context, group, target)

        send(group, MotionEvent.ACTION_DOWN, 100f, 100f)
        send(group, MotionEvent.ACTION_MOVE, 130f, 110f)
        send(group, MotionEvent.ACTION_MOVE, 150f, 130f)
        send(group, MotionEvent.ACTION_UP, 150f, 130f)
        assertEquals(50f, target.translationX, 0.01f)
        assertEquals(30f, target.translationY, 0.01f)

        // Fingers 200 px apart about (300, 200) spread to 400 px.
        val contentUnderFocus = (300f - target.translationX) / target.scaleX
        send(group, MotionEvent.ACTION_DOWN, 200f, 200f)
        send(group, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f, 200f, 400f, 200f)
        for (step in 1..10) send(group, MotionEvent.ACTION_MOVE, 200f - 10f * step, 200f, 400f + 10f * step, 200f)
        send(group, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 200f, 500f, 200f)
        send(group, MotionEvent.ACTION_UP, 100f, 200f)

        assertTrue("zoomed in: ${target.scaleX}", target.scaleX > 1.5f)
        assertEquals(target.scaleX, target.scaleY, 0.001f)
        // The board point under the fingers' centre stays under it.
        assertEquals(contentUnderFocus, (300f - target.translationX) / target.scaleX, 1f)
    }
}

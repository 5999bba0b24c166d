/*
 * Walks OnboardingActivity through its four ViewPager slides and checks each slide's heading
 * against the onboarding_head string array. The call-to-action and next buttons alternate to move
 * forward. On the last slide the next button reads R.string.start, and its click writes true under
 * the key "MyPrefsOnboarding" in the preference file of the same name. That click also starts
 * DrawBoardActivity and finishes the screen.
 */
package com.telnoza.blackboard

import android.content.Context
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.telnoza.blackboard.ui.activities.DrawBoardActivity
import com.telnoza.blackboard.ui.activities.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Onboarding: four slides, next through them, the last button stores the first-run flag
 * and opens the board.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @After
    fun tearDown() {
        // Stopped so the application can start Koin again for the next test.
        stopKoin()
    }

    @Test
    fun fourSlidesThenTheBoard() {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.slide_viewpager)!!
        val heading = activity.findViewById<TextView>(R.id.tv_heading)!!
        val heads = activity.resources.getStringArray(R.array.onboarding_head)
        val next = activity.findViewById<TextView>(R.id.btn_next)!!
        val callToAction = activity.findViewById<TextView>(R.id.call_to_actionn)!!
        // The flag is read before and after the last click to show that only that click writes it.
        val flag = activity.getSharedPreferences("MyPrefsOnboarding", Context.MODE_PRIVATE)

        // The adapter and the dots row must both hold four entries, one dot per slide.
        assertEquals(4, pager.adapter!!.count)
        assertEquals(4, activity.findViewById<LinearLayout>(R.id.dots_layout)!!.childCount)
        for (page in 0..3) {
            assertEquals(page, pager.currentItem)
            // The headings hold HTML markup, so the expected text is the array entry converted
            // with fromHtml in legacy mode and turned into plain text.
            assertEquals(Html.fromHtml(heads[page], Html.FROM_HTML_MODE_LEGACY).toString(), heading.text.toString())
            // The loop stops on slide 3 without clicking, so the final click is checked separately
            // below.
            if (page == 3) break
            // pages 0 and 2 show the call-to-action button, 1 and 3 the next button
            (if (page % 2 == 0) callToAction else next).performClick()
        }
        // On the last slide the next button reads R.string.start, and nothing has been stored yet.
        assertEquals(activity.getString(R.string.start), next.text.toString())
        assertFalse(flag.getBoolean("MyPrefsOnboarding", false))

        // This single click must store the flag, start the board and finish onboarding.
        next.performClick()
        assertTrue(flag.getBoolean("MyPrefsOnboarding", false))
        assertEquals(DrawBoardActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}

/*
 * Runs SplashScreenActivity from an explicit intent and checks it in stages by moving the main
 * looper's clock forward with idleFor, which runs whatever falls due by then. The first test
 * checks two points. After one second the billing answer has already cleared the pro flag but no
 * screen has been started. After seven seconds the splash has dropped the ad, is finishing, and
 * has started DrawBoardActivity. The second test pauses and resumes the splash after the first
 * second and checks that the board still opens.
 */
package com.telnoza.blackboard

import android.content.Intent
import android.os.Looper
import com.telnoza.blackboard.ui.activities.DrawBoardActivity
import com.telnoza.blackboard.ui.activities.SplashScreenActivity
import com.telnoza.blackboard.utils.SharedPrefsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * SplashScreenActivity, started by an explicit intent, runs its billing check
 * (unpaid), its interstitial attempt (no fill) and then opens the board.
 */
@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    @After
    fun tearDown() {
        // Koin keeps its context in a global that outlives each test's application, so stopping it
        // here leaves nothing behind for the next test.
        stopKoin()
    }

    @Test
    fun billingUnpaidThenOpensTheBoard() {
        val app = RuntimeEnvironment.getApplication()
        // Seeds the flag as true. Reading false below with a default of true then proves the key
        // was written false, not just left missing.
        SharedPrefsManager.newInstance(app).putBoolean("has_pro", true)
        val intent = Intent(app, SplashScreenActivity::class.java)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()

        // One second is enough for the billing answers queued on the main looper to run, yet the
        // splash has started nothing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(SharedPrefsManager.newInstance(app).getBoolean("has_pro", true))
        assertNull(shadowOf(splash).nextStartedActivity)

        // Six more seconds, seven in all, is long enough for the splash to give up on an
        // interstitial that never fills here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(splash.interstitialAd)
        assertTrue(splash.isFinishing)
        assertEquals(DrawBoardActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun returnAfterBillingConnectedStillOpensTheBoard() {
        val app = RuntimeEnvironment.getApplication()
        val controller = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(app, SplashScreenActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Pausing and resuming once billing has connected runs the resume path again; the board
        // must still open.
        val splash = controller.pause().resume().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(splash.isFinishing)
        assertEquals(DrawBoardActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}

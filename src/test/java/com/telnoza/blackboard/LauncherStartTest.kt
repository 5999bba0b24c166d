/*
 * Runs LauncherActivity under Robolectric with faked connectivity and checks which activity it
 * opens once the splash delay runs out. Every test starts online, and a test can switch the
 * network to offline itself. A stored onboarding flag decides between onboarding and the board. A
 * helper advances fake time past the splash before it reads the started activity.
 */
package com.telnoza.blackboard

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.telnoza.blackboard.ui.activities.DrawBoardActivity
import com.telnoza.blackboard.ui.activities.LauncherActivity
import com.telnoza.blackboard.ui.activities.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The start: the launcher shows the splash with the version name and the ads notice, starts
 * nothing for its first 6 s, then finishes and opens the onboarding on the first run, else the board.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {
    private val app: Context = RuntimeEnvironment.getApplication()

    @Before
    fun online() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun launch(): LauncherActivity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    /** Runs the splash to its end; the screen the launcher opened. */
    private fun next(launcher: LauncherActivity): String {
        // Eight seconds of fake time covers the splash wait, after which the launcher must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertTrue(launcher.isFinishing)
        // nextStartedActivity removes the recorded start, so it can be read only once.
        return shadowOf(launcher).nextStartedActivity.component!!.className
    }

    @Test
    fun firstRunShowsTheSplashThenOpensOnboarding() {
        val launcher = launch()
        assertEquals(BuildConfig.VERSION_NAME, launcher.findViewById<TextView>(R.id.txt_version)!!.text.toString())
        assertEquals(View.VISIBLE, launcher.findViewById<View>(R.id.txtAds)!!.visibility)
        // Six seconds in, nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(null, shadowOf(launcher).nextStartedActivity)
        assertEquals(OnboardingActivity::class.java.name, next(launcher))
    }

    @Test
    fun returnDuringThePurchaseCheckStillMovesOn() {
        // Offline the launcher waits 3 s; the user leaves and comes back before billing answers.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        // Built step by step rather than with setup, so pause and resume can be sent while the
        // check is still waiting.
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).create().start().resume()
        assertEquals(OnboardingActivity::class.java.name, next(controller.pause().resume().get()))
    }

    @Test
    fun laterRunOpensTheBoard() {
        // The prefs file and its key share one name; true marks onboarding as done, and commit
        // writes it before the launcher reads it.
        app.getSharedPreferences("MyPrefsOnboarding", Context.MODE_PRIVATE).edit()
            .putBoolean("MyPrefsOnboarding", true).commit()
        assertEquals(DrawBoardActivity::class.java.name, next(launch()))
    }
}

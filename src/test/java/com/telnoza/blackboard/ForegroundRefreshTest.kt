/*
 * Sends ON_START by hand to the application as a lifecycle observer and checks what it leaves
 * behind. The test first marks the network online and starts a plain activity so that one is
 * current. It then takes the private appOpenAdManager by reflection before the event, so the
 * manager's loading flag can be read while the load is still pending and again after the main
 * looper drains.
 */
package com.telnoza.blackboard

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The foreground: WhiteBoardApp's ON_START observer refreshes remote config (no server: nothing new
 * is fetched, the exit defaults are in place) and runs the app-open ad logic, whose loads (the unit, then
 * the AdX fallback) end in no fill.
 */
@RunWith(RobolectricTestRunner::class)
class ForegroundRefreshTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun onStartRefreshesRemoteConfigAndTriesAnAppOpenAd() {
        val app = RuntimeEnvironment.getApplication() as WhiteBoardApp
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        Robolectric.buildActivity(Activity::class.java).setup() // the current activity
        // Lets the activity's startup work finish before the event is sent.
        shadowOf(Looper.getMainLooper()).idle()
        val manager = WhiteBoardApp::class.java.getDeclaredField("appOpenAdManager")
            .apply { isAccessible = true }.get(app) as WhiteBoardApp.AppOpenAdManager

        // A lifecycle that the test owns, so ON_START reaches the application without the real
        // process lifecycle.
        val process = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        process.registry.addObserver(app) // through WhiteBoardApp_LifecycleAdapter
        process.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)

        // The exit ad key holds a non-empty default even though nothing was fetched.
        assertNotEquals("", FirebaseRemoteConfig.getInstance().getString("exit_native_ads_1"))
        // The load has begun by the time ON_START returns; draining the looper delivers its
        // failures, which leaves no ad loaded and none showing.
        assertTrue(manager.isLoadingAd)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(manager.isLoadingAd)
        assertNull(manager.appOpenAd)
        assertFalse(WhiteBoardApp.isShowingAd)
    }
}

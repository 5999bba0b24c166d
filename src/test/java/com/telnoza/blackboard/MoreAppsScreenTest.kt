/*
 * Checks the more-apps list under Robolectric. setUp gives the active network the internet
 * capability, builds MoreAppsActivity and lays its RecyclerView out on a 1080x1920 area, so that
 * row() finds a bound view holder for each visible position. The tests read titles from the
 * remote-config defaults and tap rows through tap(). They then read the intent the activity
 * started from its shadow. tearDown stops Koin after every test, so the application can start it
 * again for the next one.
 */
package com.telnoza.blackboard

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telnoza.blackboard.adapters.MoreAppsAdapter
import com.telnoza.blackboard.remote_config.RemoteConfigUtils
import com.telnoza.blackboard.ui.activities.MoreActivity
import com.telnoza.blackboard.ui.activities.MoreAppsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** More apps, listed from the remote-config defaults, each row opening the store or the app. */
@RunWith(RobolectricTestRunner::class)
class MoreAppsScreenTest {

    /**
     * Rebuilt by setUp before every test, so no test sees taps or started intents left by another.
     */
    private lateinit var apps: MoreAppsActivity
    /**
     * The screen's list, already measured and laid out by setUp.
     */
    private lateinit var rv: RecyclerView

    @After
    fun tearDown() {
        // WhiteBoardApp starts Koin again for the next test
        stopKoin()
    }

    @Before
    fun setUp() {
        // The internet capability is set before buildActivity, so the activity finds a connected
        // network from its first lifecycle call.
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // setup() runs create, start and resume, so the binding and the adapter exist once get()
        // returns.
        apps = Robolectric.buildActivity(MoreAppsActivity::class.java).setup().get()
        rv = apps.binding.rvMoreApps
        // A RecyclerView binds no rows until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and row() fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
    }

    /**
     * The cast throws when position i has no bound holder, for example a row below the 1920 px
     * layout height.
     */
    private fun row(i: Int) = (rv.findViewHolderForAdapterPosition(i) as MoreAppsAdapter.VH).binding

    private fun tap(v: View) {
        // Advancing the main-looper clock by one second first means a click guard that measures
        // time since the last tap lets this click through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
    }

    @Test
    fun moreOpensMoreApps() {
        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        tap(more.binding.llMoreApps)
        assertEquals(MoreAppsActivity::class.java.name, shadowOf(more).nextStartedActivity.component?.className)
    }

    @Test
    fun listsAppsFromDefaultsWithGlideIcons() {
        // At least two rows are required, because the next lines check the first two titles by
        // position.
        assertTrue(rv.adapter!!.itemCount >= 2)
        assertEquals(View.GONE, apps.binding.progressBar.visibility)
        assertEquals("Sketch Pad", row(0).appTitle.text.toString())
        assertEquals("Notes", row(1).appTitle.text.toString())
        // Glide keeps its request on the view it loads into.
        assertNotNull(row(0).appImg.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
    }

    @Test
    fun emptyCacheShowsTheFetchedApps() {
        // As in a new process, before any fetch has completed
        RemoteConfigUtils::class.java.getDeclaredField("moreAppsData").apply { isAccessible = true }.set(null, null)
        // With the static cache cleared by reflection, the new activity has to fill its list from
        // a fetch; idle() runs the main-looper work that delivers the result, hides the progress
        // bar and fills the adapter.
        val fresh = Robolectric.buildActivity(MoreAppsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, fresh.binding.progressBar.visibility)
        assertTrue(fresh.binding.rvMoreApps.adapter!!.itemCount >= 2)
    }

    @Test
    fun tapOpensStoreWhenNotInstalled() {
        // Row 0's package is not installed in the shadow package manager, so the tap must produce
        // an ACTION_VIEW intent for that package's store page.
        tap(row(0).root)
        val store = shadowOf(apps).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sketchpad", store.dataString)
    }

    @Test
    fun tapOpensInstalledApp() {
        val pkg = "com.example.notes"
        // The shadow package manager lets the test install a package without any real APK.
        val pm = shadowOf(apps.packageManager)
        // Both the installed PackageInfo and a MAIN/LAUNCHER ResolveInfo are registered, so a
        // lookup of the package's launch activity finds "$pkg.Main".
        pm.installPackage(PackageInfo().apply { packageName = pkg })
        pm.addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } })
        // The row's install button is tapped, not the row root, and it must produce an ACTION_MAIN
        // intent aimed at the package.
        tap(row(1).btnInstall)
        val launched = shadowOf(apps).nextStartedActivity
        assertEquals(pkg, launched.component?.packageName)
        assertEquals(Intent.ACTION_MAIN, launched.action)
    }

    @Test
    fun backLeavesMoreApps() {
        // A plain performClick with no clock advance, so this handler does not depend on the tap
        // interval.
        apps.binding.imgBack.performClick()
        assertTrue(apps.isFinishing)
    }
}

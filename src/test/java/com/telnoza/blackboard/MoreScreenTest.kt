/*
 * Drives MoreActivity under Robolectric with an internet-capable network. Most tests go through
 * the rate-us dialog: openRating taps the rate row and takes the latest shown dialog, rate() taps
 * one of five stars and then the rate button, and litStars reads which star images come from the
 * filled drawable. Outcomes are read from dialog visibility, the shadow's next started activity
 * and the static WhiteBoardApp.isShowingAd. Share, privacy policy and the native ad card are
 * checked through their intents and view visibility.
 */
package com.telnoza.blackboard

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.telnoza.blackboard.ui.activities.DrawBoardActivity
import com.telnoza.blackboard.ui.activities.MoreActivity
import com.telnoza.blackboard.ui.activities.PrivacyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The More screen, its rate-us dialog, share, privacy policy and native ad slot. */
@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {

    /**
     * Built fresh in setUp for every test.
     */
    private lateinit var more: MoreActivity

    @After
    fun tearDown() {
        // WhiteBoardApp starts Koin again for the next test
        stopKoin()
    }

    @Before
    fun setUp() {
        // isShowingAd is static and highRatingOpensStore leaves it true; resetting it here keeps
        // the later assertFalse independent of test order.
        WhiteBoardApp.isShowingAd = false
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
    }

    /**
     * The !! fails right away with a NullPointerException when the id is not in the dialog's
     * layout.
     */
    private fun Dialog.view(id: Int): View = findViewById<View>(id)!!

    /**
     * Same lookup for activities, used for the board and the privacy screen.
     */
    private fun android.app.Activity.view(id: Int): View = findViewById<View>(id)!!

    /** OnSingleClickListener drops taps within 700 ms of the last one (and of clock start). */
    private fun tap(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
        // The second idle runs work the click posted, such as dismissing a dialog or showing the
        // next one, before the test reads the state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openRating(): Dialog {
        tap(more.binding.llRateApp)
        // The rating dialog is taken to be the most recently shown dialog.
        return ShadowDialog.getLatestDialog()
    }

    private fun litStars(d: Dialog): List<Boolean> =
        listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5).map {
            // createdFromResId tells which drawable resource each star image was last set from;
            // after tapping star 3 the list reads true, true, true, false, false.
            shadowOf((d.view(it) as ImageView).drawable).createdFromResId == R.drawable.star_filled
        }

    private fun rate(d: Dialog, stars: Int) {
        // stars runs from 1 to 5 and maps to indexes 0 to 4, so rate(d, 4) taps rl_star4; any
        // other value throws IndexOutOfBoundsException.
        val star = listOf(R.id.rl_star1, R.id.rl_star2, R.id.rl_star3, R.id.rl_star4, R.id.rl_star5)[stars - 1]
        tap(d.view(star))
        tap(d.view(R.id.rl_rate_us))
    }

    @Test
    fun boardMoreButtonOpensMore() {
        val board = Robolectric.buildActivity(DrawBoardActivity::class.java).setup().get()
        // The board's button is clicked without tap(), so no clock advance comes before it.
        board.view(R.id.btnMore).performClick()
        assertEquals(MoreActivity::class.java.name, shadowOf(board).nextStartedActivity.component?.className)
    }

    @Test
    fun aStarLightsItAndTheOnesBefore() {
        val d = openRating()
        tap(d.view(R.id.rl_star3))
        assertEquals(listOf(true, true, true, false, false), litStars(d))
    }

    @Test
    fun lowRatingShowsFeedbackAndNoStore() {
        val d = openRating()
        // Four stars counts as low: the rating dialog closes, a feedback AlertDialog shows
        // feedback_text, and its positive button closes it with no activity started.
        rate(d, 4)
        assertFalse(d.isShowing)
        val feedback = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(feedback.isShowing)
        assertEquals(more.getString(R.string.feedback_text),
            feedback.findViewById<TextView>(android.R.id.message)!!.text.toString())
        tap(feedback.getButton(AlertDialog.BUTTON_POSITIVE))
        assertFalse(feedback.isShowing)
        assertNull(shadowOf(more).nextStartedActivity)
        assertFalse(WhiteBoardApp.isShowingAd)
    }

    @Test
    fun highRatingOpensStore() {
        val d = openRating()
        // Five stars closes the dialog, starts ACTION_VIEW on playstore_url formatted with the
        // package name, and sets isShowingAd.
        rate(d, 5)
        assertFalse(d.isShowing)
        val store = shadowOf(more).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse(more.getString(R.string.playstore_url, more.packageName)), store.data)
        assertTrue(store.data.toString().contains(more.packageName))
        assertTrue(WhiteBoardApp.isShowingAd)
    }

    @Test
    fun closeIsLaterAndForgetsTheRating() {
        val d = openRating()
        // Star 5 is picked but not submitted; the close icon then has to dismiss the dialog
        // without opening the store.
        tap(d.view(R.id.rl_star5))
        tap(d.view(R.id.img_close))
        assertFalse(d.isShowing)
        assertNull(shadowOf(more).nextStartedActivity)
        // Reopened, no star is picked: rate keeps the dialog open instead of going to the store
        // (a rating needs a star).
        val again = openRating()
        tap(again.view(R.id.rl_rate_us))
        assertTrue(again.isShowing)
        assertNull(shadowOf(more).nextStartedActivity)
    }

    @Test
    fun shareSendsShareIntentWithAppText() {
        // Share wraps an ACTION_SEND intent in a chooser, so the test reads the inner intent from
        // the chooser's EXTRA_INTENT.
        tap(more.binding.llShareApp)
        val chooser = shadowOf(more).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra overload is avoided, so the untyped form is used with its
        // deprecation warning suppressed.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(more.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun privacyPolicyOpensItsScreen() {
        tap(more.binding.llPrivacyPolicy)
        val started = shadowOf(more).nextStartedActivity
        assertEquals(PrivacyPolicyActivity::class.java.name, started.component?.className)
        // Building PdfActivity's screen from the started intent gives it the same extras the app
        // sent; the shadow WebView records lastLoadedUrl without any network access.
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, started).setup().get()
        val web = policy.view(R.id.webView) as WebView
        assertEquals(policy.getString(R.string.privacy_policy_url), shadowOf(web).lastLoadedUrl)
        policy.view(R.id.imgBack).performClick()
        assertTrue(policy.isFinishing)
    }

    @Test
    fun nativeAdSlotTakesNoFillPath() {
        // Online, no pro: the card is shown and the ad load ends in no fill, which hides the frame.
        shadowOf(Looper.getMainLooper()).idle()
        // The card is visible, while the ad frame is gone and the progress bar still visible after
        // the looper idles.
        assertEquals(View.VISIBLE, more.binding.adCard.visibility)
        assertEquals(View.GONE, more.binding.adFrame.visibility)
        assertEquals(View.VISIBLE, more.binding.progressBar.visibility)
    }
}

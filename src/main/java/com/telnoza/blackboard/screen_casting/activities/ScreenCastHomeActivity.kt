/*
 * A tap on the casting card may first go through an interstitial and then asks the system for
 * screen capture. A grant is sent on with sendToAppService and opens the casting choice. The
 * companion's static handlers take the activity as an argument and reach its private members
 * through it. castContext lives in the companion and is shared with ScreenCastingActivity, which
 * reads it when the smart TV option is chosen.
 */
package com.telnoza.blackboard.screen_casting.activities

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.telnoza.blackboard.R
import com.telnoza.blackboard.screen_casting.services.helpers.IntentAction
import com.telnoza.blackboard.utils.Ads.BN3_screen_mirroring_individual
import com.telnoza.blackboard.utils.Ads.FS2_card_casting_click_individual
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.loggerAd

/**
 * Screen mirroring home: the casting card asks for the screen capture (after its interstitial) and
 * opens the casting choice; the Cast framework is made ready here for the smart TV path.
 */
class ScreenCastHomeActivity : AppCompatActivity() {

    /**
     * Lazy, because the activity's context is not ready while its properties are initialised.
     */
    private val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(this) }

    /**
     * Registered as a property so that it exists before the activity is started, which the
     * Activity Result API requires.
     */
    @Suppress("UNCHECKED_CAST")
    private val mediaProjection = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ScreenCastHomeResultListener(this) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_cast_home)

        // Both views use the same listener class; each instance gets its own index, 0 for the
        // casting card and 1 for back.
        ActivityCompat.requireViewById<View>(this, R.id.cardCasting).setOnClickListener(ScreenCastHomeClickListener(this, 0))
        ActivityCompat.requireViewById<View>(this, R.id.imgBack).setOnClickListener(ScreenCastHomeClickListener(this, 1))

        // getSharedInstance returns a Task, so the Cast framework is ready only when that task
        // completes, not by the time onCreate returns.
        @Suppress("UNCHECKED_CAST")
        CastContext.getSharedInstance(this, ContextCompat.getMainExecutor(this))
            .addOnCompleteListener(ScreenCastHomeResultListener(this) as OnCompleteListener<CastContext>)
    }

    /**
     * Rerun on every resume, so the remote switch and the has_pro flag are read again each time
     * the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        checkAndShowBannerAd()
    }

    private fun checkAndShowBannerAd() {
        // adsNetwork 9 defers to BN3_screen_mirroring_individual (1 or 2); adsNetwork 1 or 2 picks
        // the banner type directly; any other value shows nothing. Example: adsNetwork 9 with
        // BN3_screen_mirroring_individual 2 takes showBannerAdAx.
        if (RemoteConfigAds(this).isScreenMirrorBanner()) {
            loggerAd("Ads...ScreenCastHomeActivity banner ads   1: ")
            if (adsNetwork == 9) {
                if (BN3_screen_mirroring_individual == 1) {
                    showBannerAd()
                } else if (BN3_screen_mirroring_individual == 2) {
                    showBannerAdAx()
                }
            } else if (adsNetwork == 1) {
                showBannerAd()
            } else if (adsNetwork == 2) {
                showBannerAdAx()
            }
        } else {
            loggerAd("Ads...ScreenCastHomeActivity banner ads   gone 2: ")
        }
    }

    private fun showBannerAd() {
        // has_pro defaults to false, so the banner loads whenever the flag was never stored.
        if (!prefs.getBoolean("has_pro", false)) {
            AdsUtils.loadBanner(this, ActivityCompat.requireViewById<ViewGroup>(this, R.id.bannerContainer), R.string.banner_id_details)
        }
    }

    private fun showBannerAdAx() {
        if (!prefs.getBoolean("has_pro", false)) {
            AdsUtils.loadBannerAdAx(this, ActivityCompat.requireViewById<ViewGroup>(this, R.id.bannerContainer))
        }
    }

    private fun requestMediaProjection() {
        val projectionManager = getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        // The capture intent opens the system consent dialog. Its answer arrives through the
        // callback registered on mediaProjection.
        mediaProjection.launch(projectionManager.createScreenCaptureIntent())
    }

    companion object {
        private const val TAG = "ScreenCastHomeActivity"

        /** The Cast framework once it is ready; null when it could not start. */
        var castContext: CastContext? = null

        @JvmStatic
        fun onBackClick(activity: ScreenCastHomeActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onCardCastingClick(activity: ScreenCastHomeActivity, view: View) {
            // The capture request sits in this callback. The branches with no interstitial call
            // continueExecution at once; the interstitial branches hand the callback to AdsUtils.
            val callback = object : AdsUtils.Companion.FullScreenCallback() {
                override fun continueExecution() {
                    activity.requestMediaProjection()
                }
            }
            // Same selection as for the banner. For example, adsNetwork 9 with
            // FS2_card_casting_click_individual 0 skips the ad and asks for capture at once.
            if (RemoteConfigAds(activity).isCardCastClickFS()) {
                if (adsNetwork == 9) {
                    if (FS2_card_casting_click_individual == 1) {
                        AdsUtils.loadInterstitialAd(activity, R.string.interstitial_more, callback)
                    } else if (FS2_card_casting_click_individual == 2) {
                        AdsUtils.loadInterstitialAdAx(activity, callback)
                    } else {
                        callback.continueExecution()
                    }
                } else if (adsNetwork == 1) {
                    AdsUtils.loadInterstitialAd(activity, R.string.interstitial_more, callback)
                } else if (adsNetwork == 2) {
                    AdsUtils.loadInterstitialAdAx(activity, callback)
                } else {
                    callback.continueExecution()
                }
            } else {
                callback.continueExecution()
            }
        }

        @JvmStatic
        fun onCastContextReady(activity: ScreenCastHomeActivity, task: Task<*>) {
            if (task.isSuccessful) {
                // Set only on success. A failed task leaves any earlier value in place, so
                // castContext stays null until an attempt succeeds.
                castContext = task.result as CastContext
            } else {
                Log.w(TAG, "Cast framework not ready: ${task.exception}")
            }
        }

        /**
         * A granted capture goes to the service, which keeps it for the next StartStream; a refusal
         * is forwarded to it as well, and the screen stays.
         */
        @JvmStatic
        fun onMediaProjectionResult(activity: ScreenCastHomeActivity, result: ActivityResult) {
            val data = result.data
            // RESULT_OK without data counts as a refusal, since there is nothing to hand on. Only
            // a grant opens the casting choice.
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                IntentAction.CastIntent(data).sendToAppService(activity)
                activity.startActivity(Intent(activity, ScreenCastingActivity::class.java))
            } else {
                IntentAction.CastPermissionsDenied.sendToAppService(activity)
            }
        }
    }
}

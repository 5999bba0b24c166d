/*
 * Offers two ways to cast, each a button with a listener built here, plus a back button; the
 * banner ad is rechecked on each resume. The smart TV option depends on the Cast state that
 * ScreenCastHomeActivity stores and only opens the system cast settings. The browser option starts
 * AppActivity.
 */
package com.telnoza.blackboard.screen_casting.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.cast.framework.CastState
import com.telnoza.blackboard.R
import com.telnoza.blackboard.screen_casting.configs.AppActivity
import com.telnoza.blackboard.utils.Ads.BN4_screen_cast_individual
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.loggerAd
import com.telnoza.blackboard.utils.showToast

/**
 * The casting choice: smart TV through the Cast framework, or a web browser (AppActivity).
 */
class ScreenCastingActivity : AppCompatActivity() {

    /**
     * Lazy, since the context exists only after construction.
     */
    private val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_screen_casting)

        // The index given with each listener separates the three buttons: 0 for smart TV, 1 for
        // web browser, 2 for back.
        ActivityCompat.requireViewById<View>(this, R.id.btnSmartTv).setOnClickListener(ScreenCastingClickListener(this, 0))
        ActivityCompat.requireViewById<View>(this, R.id.btnWebBrowser).setOnClickListener(ScreenCastingClickListener(this, 1))
        ActivityCompat.requireViewById<View>(this, R.id.imgBack).setOnClickListener(ScreenCastingClickListener(this, 2))
    }

    override fun onResume() {
        super.onResume()
        checkAndShowBannerAd()
    }

    private fun checkAndShowBannerAd() {
        // Same choice as on the home screen, but driven by BN4_screen_cast_individual. For
        // example, adsNetwork 9 with BN4_screen_cast_individual 1 loads the standard banner; a
        // value other than 1 or 2 loads none.
        if (RemoteConfigAds(this).isScreenCastBanner()) {
            loggerAd("Ads...ScreenCastingActivity banner ads   1: ")
            if (adsNetwork == 9) {
                if (BN4_screen_cast_individual == 1) {
                    showBannerAd()
                } else if (BN4_screen_cast_individual == 2) {
                    showBannerAdAx()
                }
            } else if (adsNetwork == 1) {
                showBannerAd()
            } else if (adsNetwork == 2) {
                showBannerAdAx()
            }
        } else {
            loggerAd("Ads...ScreenCastingActivity banner ads   gone 2: ")
        }
    }

    private fun showBannerAd() {
        // Skipped when has_pro is true; a flag that was never stored counts as false.
        if (!prefs.getBoolean("has_pro", false)) {
            AdsUtils.loadBanner(this, ActivityCompat.requireViewById<ViewGroup>(this, R.id.bannerContainer), R.string.banner_id_details)
        }
    }

    private fun showBannerAdAx() {
        if (!prefs.getBoolean("has_pro", false)) {
            AdsUtils.loadBannerAdAx(this, ActivityCompat.requireViewById<ViewGroup>(this, R.id.bannerContainer))
        }
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: ScreenCastingActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onWebBrowserClick(activity: ScreenCastingActivity, view: View) {
            activity.startActivity(AppActivity.getStartIntent(activity))
        }

        /**
         * With a cast device on the network the system's cast screen mirrors to it; without one
         * there is nothing to connect to.
         */
        @JvmStatic
        fun onSmartTvClick(activity: ScreenCastingActivity, view: View) {
            // Read from the home screen's companion. It is null until a Cast framework start there
            // has succeeded, for example when that screen's task failed.
            val castContext = ScreenCastHomeActivity.castContext
            // CastState reports NO_DEVICES_AVAILABLE when discovery has found nothing; every other
            // state goes on to the settings screen.
            if (castContext == null || castContext.castState == CastState.NO_DEVICES_AVAILABLE) {
                showToast(activity, "No cast device found")
                return
            }
            try {
                // Not every device has an activity for ACTION_CAST_SETTINGS, so its absence is
                // caught and shown as a toast.
                activity.startActivity(Intent(Settings.ACTION_CAST_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                showToast(activity, activity.getString(R.string.permission_activity_error_activity_not_found))
            }
        }
    }
}

/*
 * Loads and shows Mobile Ads SDK banners, interstitials and native ads for activities, and builds
 * a small loading dialog shown while an interstitial is being fetched. Each loader first requests
 * the unit the caller names; if that fails while SHOW_ADAX is 1 and the matching ADAX_* id is
 * non-empty, it retries once with that id and reports request, show and fail event names through
 * RemoteConfigAds.firebaseEvent. All state lives in companion-object fields shared by every
 * caller: the current banner AdView, the last interstitial, the loading dialog, the native-load
 * flag and two native ad slots that are destroyed before each replacement. Native results go to
 * AdLoadedListener with a different number from 0 to 5 for each loader. Interstitial waits are
 * bounded by AdTaskRunnable, which is posted on the main looper after AD_WAIT_DELAY.
 */
package com.telnoza.blackboard.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.common.util.DeviceProperties
import com.telnoza.blackboard.R
import com.telnoza.blackboard.utils.Ads.ADAX_BANNER_ID
import com.telnoza.blackboard.utils.Ads.ADAX_FS_ID
import com.telnoza.blackboard.utils.Ads.ADAX_NATIVE_ID
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.SHOW_ADAX

/**
 * Holds no instance members; everything is reached through the companion object, so every field
 * below is process-wide and shared by all activities that call in.
 */
class AdsUtils {
    companion object {
        var showAdAltPdf : Boolean = false
        /**
         * Set only when an interstitial finishes loading and cleared when it is dismissed or fails
         * to show, so it holds at most the latest loaded ad; each new successful load overwrites
         * it.
         */
        var interstitialAd: InterstitialAd? = null
        /**
         * Replaced with a fresh LoadingAdDialog at the start of every interstitial load, so
         * dismissDialog calls made here and in the load callbacks reach only the dialog of the
         * most recent load.
         */
        var loadingAdDialog: LoadingAdDialog? = null
        /**
         * Milliseconds to wait before the posted AdTaskRunnable runs: 7000 ms is 7 seconds from
         * the start of a load in which the load callback can cancel it.
         */
        const val AD_WAIT_DELAY = 7000L
        /**
         * Slot for onboarding native ads only; the onboarding loaders skip their request entirely
         * while it is non-null, and only the two onboarding show functions assign it here.
         */
        var mNativeAds: NativeAd? = null

        /**
         * Works out an anchored adaptive banner size from the container width in dp, so the banner
         * fills the width the container will give it in the current orientation.
         */
        private fun getAdSize(activity: AppCompatActivity, adContainer: ViewGroup): AdSize {
            val display = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            var adWidthPixels = adContainer.width.toFloat()
            // A container that has not been laid out yet reports width 0, so the full screen width
            // is used instead; with a 1080 px screen at density 2.625 that gives 411 dp.
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            // Integer conversion truncates, so 1079 px at density 2.625 (411.04) also yields 411
            // dp rather than rounding up past the available space.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }

        /**
         * Closes the loading dialog and shows the stored interstitial, but only while the activity
         * is not finishing; if no ad is stored it just closes the dialog.
         */
        private fun showLoadedInterstitial(activity: Activity) {
            if (!activity.isFinishing) {
                if (loadingAdDialog != null) loadingAdDialog!!.dismissDialog()
                if (interstitialAd != null)
                    interstitialAd!!.show(activity)
            }
        }

        /**
         * Same steps as showLoadedInterstitial, reached under its own name so each caller can
         * point at its own entry.
         */
        private fun showLoadedInterstitialAx(activity: Activity) {
            if (!activity.isFinishing) {
                if (loadingAdDialog != null) loadingAdDialog!!.dismissDialog()
                if (interstitialAd != null)
                    interstitialAd!!.show(activity)
            }}

        // The handlers AdTaskRunnable and AdLoadedListener run these bodies under these names.
        @JvmStatic fun launchInterstitialAd(activity: Activity) = showLoadedInterstitial(activity)
        @JvmStatic fun launchInterstitialAdAx(activity: Activity) = showLoadedInterstitialAx(activity)
        @JvmStatic fun displayNativeAd(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) = showNativeMediumDetails(context, fl_adplaceholder, nativeAd)
        @JvmStatic fun inflateNativeAd(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) = showNativeMediumDetailsAx(context, fl_adplaceholder, nativeAd)
        @JvmStatic fun populateNativeAd(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) = showNativeMedium(context, fl_adplaceholder, nativeAd)
        @JvmStatic fun bindNativeAd(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) = showNativeMediumAx(context, fl_adplaceholder, nativeAd)
        @JvmStatic fun attachNativeAd(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) = showOnboardingNative(context, fl_adplaceholder, nativeAd)
        @JvmStatic fun renderNativeAd(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) = showOnboardingNativeAx(context, fl_adplaceholder, nativeAd)

        /**
         * Inflates the detailed medium layout, binds its six asset views by id, swaps the new ad
         * into the shared nativeAdOg slot, fills the views and makes the placeholder show only
         * this ad view.
         */
        private fun showNativeMediumDetails(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) {
            nativeAd.let {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val adView: NativeAdView = inflater.inflate(R.layout.admob_native_medium_details, null) as NativeAdView
                adView.mediaView = adView.findViewById(R.id.media_view)
                adView.headlineView = adView.findViewById(R.id.primary)
                adView.bodyView = adView.findViewById(R.id.secondary)
                adView.callToActionView = adView.findViewById(R.id.call_to_action)
                adView.advertiserView = adView.findViewById(R.id.tertiary)
                adView.iconView = adView.findViewById(R.id.icon)
                // Destroys whatever ad was last rendered through any of the four nativeAdOg show
                // functions before storing the new one, so only one such native ad is alive at a
                // time; destroyNative clears the same slot.
                nativeAdOg?.destroy()
                nativeAdOg = nativeAd
                nativeAdOg?.let { ads ->
                    populateUnifiedNativeAdView(adView, ads)
                }
                // The placeholder is made visible before its content is replaced, undoing the GONE
                // state that a failed native load leaves behind.
                fl_adplaceholder.visibility = View.VISIBLE
                fl_adplaceholder.removeAllViews()
                fl_adplaceholder.addView(adView)
            }
        }

        /**
         * Identical steps to showNativeMediumDetails, including the detailed layout and the shared
         * nativeAdOg slot, so an ad shown through either replaces and destroys the other.
         */
        private fun showNativeMediumDetailsAx(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) {
            nativeAd.let {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val adView: NativeAdView = inflater.inflate(R.layout.admob_native_medium_details, null) as NativeAdView
                adView.mediaView = adView.findViewById(R.id.media_view)
                adView.headlineView = adView.findViewById(R.id.primary)
                adView.bodyView = adView.findViewById(R.id.secondary)
                adView.callToActionView = adView.findViewById(R.id.call_to_action)
                adView.advertiserView = adView.findViewById(R.id.tertiary)
                adView.iconView = adView.findViewById(R.id.icon)
                nativeAdOg?.destroy()
                nativeAdOg = nativeAd
                nativeAdOg?.let { ads ->
                    populateUnifiedNativeAdView(adView, ads)
                }
                fl_adplaceholder.visibility = View.VISIBLE
                fl_adplaceholder.removeAllViews()
                fl_adplaceholder.addView(adView)
            }
        }

        /**
         * Same binding flow as the detail variants but inflates the plain medium layout; it also
         * uses nativeAdOg, so it destroys any detail-layout ad shown before it.
         */
        private fun showNativeMedium(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val adView: NativeAdView = inflater.inflate(R.layout.admob_native_medium, null) as NativeAdView
            adView.mediaView = adView.findViewById(R.id.media_view)
            adView.headlineView = adView.findViewById(R.id.primary)
            adView.bodyView = adView.findViewById(R.id.secondary)
            adView.callToActionView = adView.findViewById(R.id.call_to_action)
            adView.advertiserView = adView.findViewById(R.id.tertiary)
            adView.iconView = adView.findViewById(R.id.icon)
            nativeAdOg?.destroy()
            nativeAdOg = nativeAd
            nativeAdOg?.let { ads ->
                populateUnifiedNativeAdView(adView, ads)
            }
            fl_adplaceholder.visibility = View.VISIBLE
            fl_adplaceholder.removeAllViews()
            fl_adplaceholder.addView(adView)
        }

        /**
         * Same steps as showNativeMedium under a separate entry name; both share the medium layout
         * and the nativeAdOg slot.
         */
        private fun showNativeMediumAx(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val adView: NativeAdView = inflater.inflate(R.layout.admob_native_medium, null) as NativeAdView
            adView.mediaView = adView.findViewById(R.id.media_view)
            adView.headlineView = adView.findViewById(R.id.primary)
            adView.bodyView = adView.findViewById(R.id.secondary)
            adView.callToActionView = adView.findViewById(R.id.call_to_action)
            adView.advertiserView = adView.findViewById(R.id.tertiary)
            adView.iconView = adView.findViewById(R.id.icon)
            nativeAdOg?.destroy()
            nativeAdOg = nativeAd
            nativeAdOg?.let { ads ->
                populateUnifiedNativeAdView(adView, ads)
            }
            fl_adplaceholder.visibility = View.VISIBLE
            fl_adplaceholder.removeAllViews()
            fl_adplaceholder.addView(adView)
        }

        /**
         * Uses the onboarding layout and the separate mNativeAds slot, so onboarding ads and the
         * nativeAdOg ads never destroy each other when one of them is replaced.
         */
        private fun showOnboardingNative(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val adView: NativeAdView = inflater.inflate(R.layout.admob_native_medium_onboarding, null) as NativeAdView
            adView.mediaView = adView.findViewById(R.id.media_view)
            adView.headlineView = adView.findViewById(R.id.primary)
            adView.bodyView = adView.findViewById(R.id.secondary)
            adView.callToActionView = adView.findViewById(R.id.call_to_action)
            adView.advertiserView = adView.findViewById(R.id.tertiary)
            adView.iconView = adView.findViewById(R.id.icon)
            // Releasing the previous onboarding ad here also means a later loadOnboardingNative
            // keeps skipping its request, because mNativeAds is non-null again once the new ad is
            // stored.
            mNativeAds?.destroy()
            mNativeAds = nativeAd
            mNativeAds?.let { ads ->
                populateUnifiedNativeAdView(adView, ads)
            }
            fl_adplaceholder.visibility = View.VISIBLE
            fl_adplaceholder.removeAllViews()
            fl_adplaceholder.addView(adView)
        }

        /**
         * Same steps as showOnboardingNative under its own entry name, sharing the onboarding
         * layout and the mNativeAds slot.
         */
        private fun showOnboardingNativeAx(context: Context, fl_adplaceholder: FrameLayout, nativeAd: NativeAd) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val adView: NativeAdView = inflater.inflate(R.layout.admob_native_medium_onboarding, null) as NativeAdView
            adView.mediaView = adView.findViewById(R.id.media_view)
            adView.headlineView = adView.findViewById(R.id.primary)
            adView.bodyView = adView.findViewById(R.id.secondary)
            adView.callToActionView = adView.findViewById(R.id.call_to_action)
            adView.advertiserView = adView.findViewById(R.id.tertiary)
            adView.iconView = adView.findViewById(R.id.icon)
            mNativeAds?.destroy()
            mNativeAds = nativeAd
            mNativeAds?.let { ads ->
                populateUnifiedNativeAdView(adView, ads)
            }
            fl_adplaceholder.visibility = View.VISIBLE
            fl_adplaceholder.removeAllViews()
            fl_adplaceholder.addView(adView)
        }
        /**
         * Copies the ad's text and images into views already registered on the NativeAdView, then
         * hands the ad to the view; the headline, body and call-to-action views are cast without
         * null checks, so every layout used must have TextViews at those ids.
         */
        private fun populateUnifiedNativeAdView(nativeAdView: NativeAdView, unifiedNativeAd: NativeAd) {
            (nativeAdView.headlineView as TextView).text = unifiedNativeAd.headline
            (nativeAdView.bodyView as TextView).text = unifiedNativeAd.body
            (nativeAdView.callToActionView as TextView).text = unifiedNativeAd.callToAction
            // A missing icon hides the icon view with INVISIBLE rather than GONE, so the layout
            // keeps its space and the text around it does not shift.
            val icon = unifiedNativeAd.icon
            if (icon == null) {
                nativeAdView.iconView?.visibility = View.INVISIBLE
            } else {
                if (nativeAdView.iconView != null) {
                    (nativeAdView.iconView as ImageView).setImageDrawable(icon.drawable)
                    nativeAdView.iconView?.visibility = View.VISIBLE
                }
            }
            // The advertiser line follows the same rule as the icon: a null advertiser leaves the
            // view INVISIBLE, otherwise its text is set and it is made visible again, which
            // matters because a layout may be reused after a hidden state.
            if (unifiedNativeAd.advertiser == null) {
                nativeAdView.advertiserView?.visibility = View.INVISIBLE
            } else {
                (nativeAdView.advertiserView as TextView).text = unifiedNativeAd.advertiser
                nativeAdView.advertiserView?.visibility = View.VISIBLE
            }
            // Called last, after every asset view holds its content, so the view registers the ad
            // only once it is fully filled in.
            nativeAdView.setNativeAd(unifiedNativeAd)
        }

        /**
         * Hooks the interstitial loaders call at each stage; all are optional no-ops except
         * continueExecution, which the loaders call when offline, after a failed show, after
         * dismissal, and after the final load failure provided the activity is not finishing.
         */
        abstract class FullScreenCallback {
            open fun onAdFailed() {}
            open fun onAdLoaded(interstitialAd: InterstitialAd?) {}
            open fun onAdFailedToShow() {}
            open fun onAdShowed() {}
            open fun onAdDismissed() {}
            abstract fun continueExecution()
        }

        /**
         * The banner currently managed here; each loadBanner call replaces it with a new view, and
         * destroyBanner destroys and clears whichever one is current.
         */
        var adView: AdView? = null
        /**
         * Set true by any native loader's success callback and false by its final failure, so it
         * reflects only the most recent outcome across all native loaders.
         */
        var adLoaded = false

        /**
         * Slot shared by the four non-onboarding native show functions; the previous ad in it is
         * destroyed before a new one is stored.
         */
        var nativeAdOg: NativeAd? = null

        /**
         * Destroys the current banner and drops the reference; does nothing when no banner is
         * held, so repeated calls are harmless.
         */
        fun destroyBanner() {
            if (adView != null) {
                adView?.destroy()
                adView = null
            }
        }

        /**
         * Clears only the nativeAdOg slot; onboarding ads held in mNativeAds are left untouched.
         */
        fun destroyNative() {
            if (nativeAdOg != null) {
                nativeAdOg?.destroy()
                nativeAdOg = null
            }
        }

        /**
         * Creates a banner for the unit named by the string resource, places it alone in the
         * container, sizes it from the container width and starts loading; on failure it may hand
         * over to loadBannerAdAx.
         */
        fun loadBanner(activity: AppCompatActivity, bannerContainer: ViewGroup, @StringRes adId: Int) {
            adView = AdView(activity)
            adView?.adUnitId = activity.getString(adId)

            // Existing children are removed first so the container holds only the new banner view.
            if (bannerContainer.childCount > 0) bannerContainer.removeAllViews()
            bannerContainer.addView(adView)

            // The size is computed and set before loadAd because the SDK needs a banner size
            // before a request is made.
            val adSize = this.getAdSize(activity, bannerContainer)
            adView?.adSize = adSize

            val adRequest = AdRequest.Builder().build()
            // loadAd returns before the result arrives, so the listener attached just below still
            // receives the load outcome.
            adView?.loadAd(adRequest)

            // Set the AdListener
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // Called when ad is successfully loaded
                    Log.d("AdView", "Ad loaded successfully")
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // The retry runs only when the alternate path is switched on and has an id;
                    // the failed view is destroyed and loadBannerAdAx puts a new one into the same
                    // container and into adView. Otherwise the failure is only logged and the
                    // empty banner view stays in place.
                    if (SHOW_ADAX == 1 && ADAX_BANNER_ID.length > 0) {
                        RemoteConfigAds.firebaseEvent(activity, "adx_banner_request")
                        adView?.destroy()
                        loadBannerAdAx(activity, bannerContainer)
                    }
                    // Called when ad fails to load
                    Log.e("AdView", "Ad failed to load: " + adError.message)
                }

                override fun onAdOpened() {
                    // Called when an ad opens an overlay that covers the screen
                    Log.d("AdView", "Ad opened")
                }

                override fun onAdClicked() {
                    // Called when an ad is clicked
                    Log.d("AdView", "Ad clicked")
                }

                override fun onAdClosed() {
                    // Called when an ad removes an overlay from the screen
                    Log.d("AdView", "Ad closed")
                }

                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad
                    Log.d("AdView", "Ad impression recorded")
                }
            }
        }

        /**
         * Same steps as loadBanner using ADAX_BANNER_ID; it makes no further retry and reports a
         * show event on load and a fail event on failure.
         */
        fun loadBannerAdAx(activity: AppCompatActivity, bannerContainer: ViewGroup) {
            adView = AdView(activity)
            adView?.adUnitId = ADAX_BANNER_ID

            if (bannerContainer.childCount > 0) bannerContainer.removeAllViews()
            bannerContainer.addView(adView)

            val adSize = this.getAdSize(activity, bannerContainer)
            adView?.adSize = adSize

            val adRequest = AdRequest.Builder().build()
            adView?.loadAd(adRequest)

            // Set the AdListener
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    // Called when ad is successfully loaded
                    RemoteConfigAds.firebaseEvent(activity, "adx_banner_show")
                    Log.d("AdView", "Ad loaded successfully")
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Called when ad fails to load
                    RemoteConfigAds.firebaseEvent(activity, "adx_banner_fail")
                    Log.e("AdView", "Ad failed to load: " + adError.message)
                }

                override fun onAdOpened() {
                    // Called when an ad opens an overlay that covers the screen
                    Log.d("AdView", "Ad opened")
                }

                override fun onAdClicked() {
                    // Called when an ad is clicked
                    Log.d("AdView", "Ad clicked")
                }

                override fun onAdClosed() {
                    // Called when an ad removes an overlay from the screen
                    Log.d("AdView", "Ad closed")
                }

                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad
                    Log.d("AdView", "Ad impression recorded")
                }
            }
        }

        /**
         * Takes the unit id as a plain string and sets no listener, so there is no retry and no
         * event reporting; the request is built before sizing, but the size is still set before
         * loadAd.
         */
        fun loadBannerStringId(activity: AppCompatActivity, bannerContainer: ViewGroup, adId: String) {

            adView = AdView(activity)
            adView?.adUnitId = adId

            if (bannerContainer.childCount > 0) bannerContainer.removeAllViews()
            bannerContainer.addView(adView)

            val adRequest = AdRequest.Builder().build()
            val adSize = this.getAdSize(activity, bannerContainer)

            adView?.setAdSize(adSize)
            adView?.loadAd(adRequest)
        }

        /**
         * Shows a non-cancelable loading dialog, starts a 7-second timeout and loads the
         * interstitial; on success it shows the ad at once, and on failure it either retries with
         * ADAX_FS_ID or reports failure, ending every path through fullScreenCallback.
         */
        fun loadInterstitialAd(
                activity: Activity,
                @StringRes adId: Int,
                fullScreenCallback: FullScreenCallback?
        ) {

            // The dialog is created even for the offline case, but it is never shown then:
            // continueExecution runs at once and no request or timeout is started.
            loadingAdDialog = LoadingAdDialog(activity)
            if (!isOnline(activity)){
                fullScreenCallback?.continueExecution()
                return
            }
            // handler and runnable are local vars captured by every callback below; each path
            // cancels the posted task and sets both to null, so any later cleanup on another path
            // does nothing.
            var handler: Handler? = Handler(Looper.getMainLooper())
            // After the wait delay, close the loading dialog and show whatever ad is available
            var runnable: Runnable? = AdTaskRunnable(activity, 0)

            if (!activity.isFinishing && loadingAdDialog != null) loadingAdDialog!!.showDialog(
                "Loading Ads...",
                false
            )
            // Schedules AdTaskRunnable with number 0 to run after AD_WAIT_DELAY unless a load
            // callback cancels it first.
            if (runnable != null) handler?.postDelayed(runnable!!, AD_WAIT_DELAY)

            InterstitialAd.load(activity, activity.getString(adId), AdRequest.Builder().build(),
                    object : InterstitialAdLoadCallback() {
                        // Stores the ad and attaches its full-screen callback before show is
                        // called, so the show, dismiss and failure events of this display all
                        // reach fullScreenCallback.
                        override fun onAdLoaded(ad: InterstitialAd) {
                            interstitialAd = ad
                            fullScreenCallback?.onAdLoaded(ad)
                            interstitialAd?.fullScreenContentCallback =
                                    object : FullScreenContentCallback() {
                                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                            // Called when fullscreen content failed to show.
                                            interstitialAd = null

                                            runnable?.let { handler?.removeCallbacks(it) }
                                            handler = null
                                            runnable = null
                                            fullScreenCallback?.onAdFailedToShow()
                                            fullScreenCallback?.continueExecution()
                                        }

                                        override fun onAdShowedFullScreenContent() {
                                            fullScreenCallback?.onAdShowed()
                                        }

                                        override fun onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            interstitialAd = null

                                            runnable?.let { handler?.removeCallbacks(it) }

                                            handler = null
                                            runnable = null
                                            fullScreenCallback?.onAdDismissed()
                                            fullScreenCallback?.continueExecution()
                                        }
                                    }
                            // When the activity is finishing the ad is neither shown nor cleared
                            // and the dialog is left as it is; only the timeout is cancelled
                            // below.
                            if (!activity.isFinishing) {
                                if (loadingAdDialog != null) loadingAdDialog!!.dismissDialog()
                                interstitialAd?.show(activity)
                            }
                            // Cancelling after show stops AdTaskRunnable from running for a load
                            // that already finished.
                            runnable?.let { handler?.removeCallbacks(it) }
                            handler = null
                            runnable = null
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // On the retry path the timeout is cancelled and the dialog closed
                            // first, because loadInterstitialAdAx creates its own dialog and
                            // timeout; its own callbacks then call continueExecution.
                            if (SHOW_ADAX == 1 && ADAX_FS_ID.length > 0) {
                                runnable?.let { handler?.removeCallbacks(it) }
                                handler = null
                                runnable = null
                                loadingAdDialog?.dismissDialog()
                                RemoteConfigAds.firebaseEvent(activity, "adx_fullscreen_request")
                                loadInterstitialAdAx(activity, fullScreenCallback)
                            } else {
                                runnable?.let { handler?.removeCallbacks(it) }
                                handler = null
                                runnable = null

                                // Without a retry, onAdFailed and continueExecution run only while
                                // the activity is alive, so a finishing activity gets no final
                                // callback.
                                if (!activity.isFinishing) {
                                    if (loadingAdDialog != null) loadingAdDialog!!.dismissDialog()
                                    fullScreenCallback?.onAdFailed()
                                    fullScreenCallback?.continueExecution()
                                }
                            }
                        }
                    })
        }

        /**
         * Same flow as loadInterstitialAd using ADAX_FS_ID and AdTaskRunnable number 1, with no
         * further retry; it reports show on load and fail on failure.
         */
        fun loadInterstitialAdAx(activity: Activity, fullScreenCallback: FullScreenCallback?) {
            loadingAdDialog = LoadingAdDialog(activity)
            if (!isOnline(activity)){
                fullScreenCallback?.continueExecution()
                return
            }

            var handler: Handler? = Handler(Looper.getMainLooper())
            // After the wait delay, close the loading dialog and show whatever ad is available
            var runnable: Runnable? = AdTaskRunnable(activity, 1)

            if (!activity.isFinishing && loadingAdDialog != null) loadingAdDialog!!.showDialog(
                "Loading Ads...",
                false
            )
            if (runnable != null) handler?.postDelayed(runnable!!, AD_WAIT_DELAY)

            // No retry follows from here, so every failure ends with onAdFailed and
            // continueExecution unless the activity is finishing.
            InterstitialAd.load(activity, ADAX_FS_ID, AdRequest.Builder().build(),
                    object : InterstitialAdLoadCallback() {
                        override fun onAdLoaded(ad: InterstitialAd) {
                            RemoteConfigAds.firebaseEvent(activity, "adx_fullscreen_show")
                            interstitialAd = ad
                            fullScreenCallback?.onAdLoaded(ad)
                            interstitialAd?.fullScreenContentCallback =
                                    object : FullScreenContentCallback() {
                                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                            // Called when fullscreen content failed to show.
                                            interstitialAd = null

                                            runnable?.let { handler?.removeCallbacks(it) }
                                            handler = null
                                            runnable = null
                                            fullScreenCallback?.onAdFailedToShow()
                                            fullScreenCallback?.continueExecution()
                                        }

                                        override fun onAdShowedFullScreenContent() {
                                            fullScreenCallback?.onAdShowed()
                                        }

                                        override fun onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            interstitialAd = null
                                            runnable?.let { handler?.removeCallbacks(it) }
                                            handler = null
                                            runnable = null
                                            fullScreenCallback?.onAdDismissed()
                                            fullScreenCallback?.continueExecution()
                                        }
                                    }
                            if (!activity.isFinishing) {
                                if (loadingAdDialog != null) loadingAdDialog!!.dismissDialog()
                                interstitialAd?.show(activity)
                            }
                            runnable?.let { handler?.removeCallbacks(it) }
                            handler = null
                            runnable = null
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            RemoteConfigAds.firebaseEvent(activity, "adx_fullscreen_fail")
                            runnable?.let { handler?.removeCallbacks(it) }
                            handler = null
                            runnable = null

                            if (!activity.isFinishing) {
                                if (loadingAdDialog != null) loadingAdDialog!!.dismissDialog()
                                fullScreenCallback?.onAdFailed()
                                fullScreenCallback?.continueExecution()
                            }
                        }
                    })
        }

        /**
         * Requests one native ad for the resource unit; the ad itself goes to AdLoadedListener
         * with number 0, while this AdListener only updates the progress bar and adLoaded or
         * starts the alternate request.
         */
        fun loadNative(

                context: Context,
                @StringRes adId: Int,
                frameLayout: FrameLayout,
                pbNative: ProgressBar) {
            val builder = AdLoader.Builder(context, context.getString(adId))
                    .forNativeAd(AdLoadedListener(context, frameLayout, 0))
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            if (SHOW_ADAX == 1 && ADAX_NATIVE_ID.length > 0) {
                                RemoteConfigAds.firebaseEvent(context, "adx_native_request")
                                loadNativeAdx(context, frameLayout, pbNative)
                            } else {
                                // The final failure hides the ad frame and leaves the progress bar
                                // visible, and clears adLoaded.
                                frameLayout.visibility = View.GONE
                                pbNative.visibility = View.VISIBLE
                                adLoaded = false
                            }
                        }

                        // Only the progress bar is hidden here; placing the ad view in the frame
                        // is left to AdLoadedListener.
                        override fun onAdLoaded() {
                            adLoaded = true
                            pbNative.visibility = View.GONE
                        }

                    }).build()

            builder.loadAd(AdRequest.Builder().build())
        }

        /**
         * Alternate-unit version of loadNative using ADAX_NATIVE_ID and listener number 1, with no
         * further retry; it reports show on load and fail on failure.
         */
        fun loadNativeAdx(

                context: Context,
                frameLayout: FrameLayout,
                pbNative: ProgressBar) {
            val builder = AdLoader.Builder(context, ADAX_NATIVE_ID)
                    .forNativeAd(AdLoadedListener(context, frameLayout, 1))
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            RemoteConfigAds.firebaseEvent(context, "adx_native_fail")

                            frameLayout.visibility = View.GONE
                            pbNative.visibility = View.VISIBLE
                            adLoaded = false
                        }

                        override fun onAdLoaded() {
                            RemoteConfigAds.firebaseEvent(context, "adx_native_show")
                            adLoaded = true
                            pbNative.visibility = View.GONE
                        }
                    }).build()
            builder.loadAd(AdRequest.Builder().build())
        }
        /**
         * Same flow as loadNative but routes the ad to AdLoadedListener with number 2 and retries
         * through loadNativeExitAdAx.
         */
        fun loadNativeExit(
                context: Context,
                @StringRes adId: Int,
                frameLayout: FrameLayout,
                pbNative: ProgressBar) {
            val builder = AdLoader.Builder(context, context.getString(adId))
                    .forNativeAd(AdLoadedListener(context, frameLayout, 2))
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            if (SHOW_ADAX == 1 && ADAX_NATIVE_ID.length > 0) {
                                RemoteConfigAds.firebaseEvent(context, "adx_native_request")
                                loadNativeExitAdAx(context, frameLayout, pbNative)
                            } else {
                                frameLayout.visibility = View.GONE
                                pbNative.visibility = View.VISIBLE
                                adLoaded = false
                            }
                        }

                        override fun onAdLoaded() {
                            adLoaded = true
                            pbNative.visibility = View.GONE
                        }
                    }).build()
            builder.loadAd(AdRequest.Builder().build())
        }

        /**
         * Alternate-unit version of loadNativeExit using ADAX_NATIVE_ID and listener number 3,
         * with no further retry and with show and fail events.
         */
        fun loadNativeExitAdAx(
                context: Context,
                frameLayout: FrameLayout,
                pbNative: ProgressBar) {
            val builder = AdLoader.Builder(context, ADAX_NATIVE_ID)
                    .forNativeAd(AdLoadedListener(context, frameLayout, 3))
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            RemoteConfigAds.firebaseEvent(context, "adx_native_fail")

                            frameLayout.visibility = View.GONE
                            pbNative.visibility = View.VISIBLE
                            adLoaded = false
                        }

                        override fun onAdLoaded() {
                            RemoteConfigAds.firebaseEvent(context, "adx_native_show")
                            adLoaded = true
                            pbNative.visibility = View.GONE
                        }
                    }).build()
            builder.loadAd(AdRequest.Builder().build())
        }

        /**
         * Takes the unit id as a string and does nothing at all while an onboarding ad is still
         * held in mNativeAds, so callers get no callback or visibility change in that case; loaded
         * ads go to listener number 4.
         */
        fun loadOnboardingNative(context: Context, adId: String, frameLayout: FrameLayout, pbNative: ProgressBar) {
            if (mNativeAds == null) {
                val builder = AdLoader.Builder(context, adId)
                        .forNativeAd(AdLoadedListener(context, frameLayout, 4))
                        .withAdListener(object : AdListener() {
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                Log.e("TAG", "loadOnboardingNative: onAdFailedToLoad"+loadAdError)
                                // On failure it retries through loadOnboardingNativeAdAx with
                                // ADAX_NATIVE_ID, which checks mNativeAds again before requesting.
                                if (SHOW_ADAX == 1 && ADAX_NATIVE_ID.length > 0) {
                                    RemoteConfigAds.firebaseEvent(context, "adx_native_request")
                                    loadOnboardingNativeAdAx(context,ADAX_NATIVE_ID, frameLayout, pbNative)
                                } else {
                                    frameLayout.visibility = View.GONE
                                    pbNative.visibility = View.VISIBLE
                                    adLoaded = false
                                }
                            }

                            override fun onAdLoaded() {
                                Log.e("TAG", "loadOnboardingNative: onAdLoaded" )
                                adLoaded = true
                                pbNative.visibility = View.GONE
                            }
                        }).build()
                builder.loadAd(AdRequest.Builder().build())
            }
        }
        /**
         * Alternate onboarding loader using listener number 5; like loadOnboardingNative it sends
         * no request while mNativeAds is non-null, and it makes no further retry.
         */
        fun loadOnboardingNativeAdAx(context: Context, adId: String, frameLayout: FrameLayout, pbNative: ProgressBar) {
            if (mNativeAds == null) {
                val builder = AdLoader.Builder(context, adId)
                        .forNativeAd(AdLoadedListener(context, frameLayout, 5))
                        .withAdListener(object : AdListener() {
                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                Log.e("TAG", "loadOnboardingNative: onAdFailedToLoadAdx"+loadAdError)
                                RemoteConfigAds.firebaseEvent(context, "adx_native_fail")

                                frameLayout.visibility = View.GONE
                                pbNative.visibility = View.VISIBLE
                                adLoaded = false
                            }

                            override fun onAdLoaded() {
                                Log.e("TAG", "loadOnboardingNative: onAdLoadedAdx" )
                                RemoteConfigAds.firebaseEvent(context, "adx_native_show")
                                adLoaded = true
                                pbNative.visibility = View.GONE
                            }
                        }).build()
                builder.loadAd(AdRequest.Builder().build())
            }
        }

    }
    /**
     * Wraps a programmatically built dialog with a progress spinner and a message beside it;
     * dialog stays null until showDialog runs, and each showDialog call replaces it with a new
     * one.
     */
    class LoadingAdDialog(var context: Context) {
        var dialog: Dialog? = null
        /**
         * Does nothing when showDialog was never called or the dialog is already closed, so the
         * loaders can call it on any path.
         */
        fun dismissDialog() {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }

        /**
         * Builds a new dialog each time: a horizontal row with a 36 dp tinted spinner and a grey
         * 15 sp message, shown only if it is not already showing.
         */
        fun showDialog(text: String, cancelable: Boolean) {
            dialog = Dialog(context, R.style.RoundedCornersDialog)
            // The no-title feature has to be requested before any content is set on the window, so
            // this runs before setContentView below.
            dialog!!.window?.requestFeature(Window.FEATURE_NO_TITLE)
            // Cancelable is forced off while the content is built; the caller's choice is applied
            // just before showing, so that value is the one in effect.
            dialog!!.setCancelable(false)
            val container = LinearLayout(context)
            container.orientation = LinearLayout.HORIZONTAL
            val containerParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            container.layoutParams = containerParams
            val pb = ProgressBar(context)
            pb.indeterminateDrawable.setTint(context.resources.getColor(R.color.color_primary))
            val pbParams = LinearLayout.LayoutParams(
                dpToPx(36),
                dpToPx(36)
            )
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            // Padding is 20 dp left and 16 dp right, with 16 dp top and bottom on tablets and 24
            // dp on other devices, so phones get a taller row.
            container.setPadding(
                dpToPx(20),
                dpToPx(if (DeviceProperties.isTablet(context)) 16 else 24),
                dpToPx(16),
                dpToPx(if (DeviceProperties.isTablet(context)) 16 else 24)
            )
            params.gravity = Gravity.CENTER
            pbParams.gravity = Gravity.CENTER_VERTICAL
            pb.layoutParams = pbParams
            container.addView(pb)
            val textView = TextView(context)
            textView.textSize = 15f
            textView.text = text
            textView.setTextColor(Color.GRAY)
            textView.gravity = Gravity.CENTER_VERTICAL
            // The 20 dp left padding on the text keeps the message apart from the spinner in the
            // same row.
            textView.setPadding(dpToPx(20), 0, 0, 0)
            val param = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            textView.layoutParams = param
            container.addView(textView)
            // The row is set as the window content with MATCH_PARENT sizes, so it fills the dialog
            // window that the RoundedCornersDialog style defines.
            dialog!!.window?.setContentView(container, containerParams)

            dialog!!.setCancelable(cancelable)
            if (dialog != null && !dialog!!.isShowing) {
                dialog!!.show()
            }
        }
    }
}

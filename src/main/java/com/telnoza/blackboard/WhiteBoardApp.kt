/*
 * Application class that sets up dark-mode policy, the Mobile Ads SDK, file logging and Koin at
 * start, tracks the started activity and runs app-open ads. onCreate registers the app both as
 * activity lifecycle callback and as process lifecycle observer. Each activity start may trigger a
 * remote config fetch, while the process coming to the foreground fetches through
 * RemoteConfigUtils and asks AppOpenAdManager to show an ad. AppOpenAdManager holds at most one
 * loaded ad with its load time and a loading flag. It picks AdMob or AdX from the Ads globals that
 * FirebaseRemoteConfigListener writes. A show request with nothing ready only starts a load, so
 * the ad appears on a later foreground.
 */
package com.telnoza.blackboard

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.flattener.ClassicFlattener
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.telnoza.blackboard.remote_config.RemoteConfigUtils
import com.telnoza.blackboard.screen_casting.di.getBaseKoinModule
import com.telnoza.blackboard.screen_casting.logging.DateSuffixFileNameGenerator
import com.telnoza.blackboard.screen_casting.logging.getLogFolder
import com.telnoza.blackboard.ui.activities.LauncherActivity
import com.telnoza.blackboard.utils.Ads.*
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.loggerAd
import com.telnoza.blackboard.utils.SharedPrefsManager

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Acts as the Application, the per-activity callback and the process lifecycle observer at once.
 */
class WhiteBoardApp : MultiDexApplication(), Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Updated only in onActivityStarted and only while no ad is showing, so activities started
     * while an ad is on screen do not replace it.
     */
    private var currentActivity: Activity? = null
    /**
     * Must be assigned before the process observer is added in onCreate, since onMoveToForeground
     * dereferences it.
     */
    private lateinit var appOpenAdManager: AppOpenAdManager

    /**
     * Created on first use; its "has_pro" flag suppresses loading and showing app-open ads.
     */
    private val prefs by lazy { SharedPrefsManager.newInstance(this) }
    /**
     * Per-instance single thread on which the remote config listener runs.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Called on every activity start and from AppOpenAdManager's init when ads are allowed, so the
     * settings are reapplied and the listener re-parses each time. Within the one-hour interval,
     * fetches return cached values.
     */
    private fun firebaseRemoteConfig() {
        executor.execute {
        }
        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The listener runs on the app's single-thread executor, not the main thread, and writes
        // the Ads globals from there.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(
                executor,
                FirebaseRemoteConfigListener(mFirebaseRemoteConfig)
            )
    }

    /**
     * Lets callers learn when a show attempt has ended, whether an ad was shown or not.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /**
     * Writes log files to getLogFolder, named by DateSuffixFileNameGenerator with this instance's
     * hash code; files last modified more than 24 hours ago are cleaned up.
     */
    private val filePrinter by lazy {
        FilePrinter.Builder(getLogFolder(this))
            .fileNameGenerator(
                DateSuffixFileNameGenerator(
                    hashCode().toString()
                )
            )
            .cleanStrategy(
                FileLastModifiedCleanStrategy(TimeUnit.HOURS.toMillis(24))
            )
            .flattener(ClassicFlattener())
            .build()
    }

    /**
     * Sends every XLog call under the tag "BaseApp" both to logcat and to the file printer; called
     * once from onCreate.
     */
    private fun initLogger() =
        XLog.init(
            LogConfiguration
                .Builder()
                .tag("BaseApp").build(), AndroidPrinter(), filePrinter // Printer to filesystem
        )

    companion object {
        // Set in onCreate; the instance getter falls back to constructing a new, unstored
        // WhiteBoardApp while this is still null.
        var mInstance: WhiteBoardApp? = null
        // Shared flag: true from the moment an ad is shown until it is dismissed or fails to show;
        // blocks a second show and freezes currentActivity.
        var isShowingAd = false
        val instance: WhiteBoardApp
            @Synchronized get() {
                return mInstance ?: WhiteBoardApp()
            }
    }

    /**
     * Runs for every activity start, not just the first, so each screen change can start another
     * config fetch.
     */
    override fun onActivityStarted(activity: Activity) {
        if (RemoteConfigAds(activity).canShowAds()) {
            firebaseRemoteConfig()
        }
        if (!isShowingAd) {
            currentActivity = activity
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first so the companion getter returns this object for the rest of startup.
        mInstance = this
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        registerActivityLifecycleCallbacks(this)
        MobileAds.initialize(this)
        // Ads that play sound start muted.
        MobileAds.setAppMuted(true)


        // Devices whose IDs are in this list are served test ads by the Mobile Ads SDK.
        val list = ArrayList<String>()
        list.add("336E5060448817E7A82F5610406A66D8")
        list.add("01D8994A85AE0BC6368BDBCC9E9B603D")
        list.add("B61601A80F2845D102B24D3A22193E99")
        list.add("CF0F4A81DFF5CFD611588A1C5F72579C")
        list.add("E81C21797D3CF6685B90ECD17A8923F5")
        list.add("737B491DD17901E25237475667E60AC9")
        list.add("3C4484EE97BBAD2DF8857EEF787F5877")
        list.add("5B4B80A9F1959CA8E3931A5DC039FA1A")
        list.add("8DAA95F23D428A67C1320D15224BEB7E")
        list.add("8B60A45EC494C72CC15C34379FBFE09E")
        list.add("186E594FFA8E4B829AE8F7662C6AB1B7")
        list.add("D84340F0259EF08706937DA71F06342F")
        list.add("80F7FE77A169B40D5AA609B5D5352253")
        list.add("4E9A9E43ADB313B920F8AF2811DF9651")
        list.add("B30423C40D2A9616FF4CF1E84E195792")
        list.add("351BE98FAE74278365A75E26D027D188")
        list.add("DF9C7D1E798EE653669BA3FC52755916")
        list.add("8C3E2CD7F4E78E2D495A5AF0507F523B")
        list.add("1971312C8C4C812BCE75DE71EAFF3577")
        list.add("546714025FD0237836604F150C3A3767")
        list.add("FA5CBE48AA104E6B3D02C48E113C9D76")
        list.add("D375727A90692EA92BA0F3D74732E951")
        list.add("1A3D15E2E08EB23DFCCDECC9633017EE")

        val requestConfiguration =
            RequestConfiguration.Builder().setTestDeviceIds(list).build()
        MobileAds.setRequestConfiguration(requestConfiguration)


        // Construction runs the manager's init, which may start a remote config fetch; this must
        // precede addObserver below.
        appOpenAdManager = AppOpenAdManager()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        initLogger()

        // start Koin!
        startKoin {
            // Only errors from Koin itself are logged.
            androidLogger(Level.ERROR)

            // Android context
            androidContext(this@WhiteBoardApp)

            // modules
            modules(getBaseKoinModule())
        }
    }


    override fun onLowMemory() {
        super.onLowMemory()
        // System.gc is a request to the runtime, not a guaranteed collection.
        System.gc()
    }

    /**
     * The remaining activity callbacks are required by the interface and intentionally do nothing.
     */
    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Fires when the process as a whole moves to started, i.e. the app enters the foreground, not
     * on every activity. It refreshes remote config, then tries to show an app-open ad on the last
     * recorded activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {

        RemoteConfigUtils.fetchDataFromRemoteConfig(this@WhiteBoardApp)
        RemoteConfigUtils.fetchDataFromRemoteConfigExit(this@WhiteBoardApp)

        if (RemoteConfigAds(currentActivity).isAppOpenAd()) {
            // Skipped when no activity has been recorded yet.
            currentActivity?.let { appOpenAdManager.showAdIfAvailable(it) }
        } else {
            loggerAd("Ads...App open addddsss ...... gone 2: ")

        }

    }

    /**
     * Inner so it can use the outer currentActivity, prefs and firebaseRemoteConfig.
     */
    inner class AppOpenAdManager {
        var appOpenAd: AppOpenAd? = null
        var isLoadingAd = false
        /**
         * Epoch milliseconds of the last successful load; 0 until then.
         */
        var loadTime: Long = 0


        /**
         * Runs inside onCreate when the manager is built; applicationContext is already available
         * there.
         */
        init {
            if (RemoteConfigAds(applicationContext).canShowAds()) {
                firebaseRemoteConfig()
            }
        }


        /**
         * A loaded ad counts only for 4 hours. Loaded at 10:00, it is usable at 13:59 but not at
         * 14:00, after which loadAd no longer returns early and replaces it.
         */
        private val isAdAvailable: Boolean
            get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)

        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            val dateDifference = Date().time - loadTime
            // 60 × 60 × 1000 milliseconds in one hour.
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /**
         * Loads the AdMob unit from the string resource. On failure it falls back to loadAdx when
         * AdX is enabled and an AdX app-open ID was received.
         */
        fun loadAd(context: Context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable) {
                return
            }
            isLoadingAd = true
            val request = AdRequest.Builder().build()
            // Requests a portrait app-open ad; the callback runs later, and isLoadingAd blocks
            // overlapping loads until then.
            AppOpenAd.load(
                context,
                getString(R.string.open_app_ad),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        Log.e("LOG_TAG_OPEN", "Ad was loaded.")
                        appOpenAd = ad
                        isLoadingAd = false
                        loadTime = Date().getTime()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        RemoteConfigAds.firebaseEvent(currentActivity, "adx_banner_request")

                        // Both values come from the adx_ads_call_1 parse; until that fetch
                        // succeeds the fallback does not run.
                        if (SHOW_ADAX == 1 && ADAX_APPOPEN_ID.isNotEmpty()) {
                            RemoteConfigAds.firebaseEvent(currentActivity, "adx_banner_request")
                            isLoadingAd = false // else loadAdx's guard returns at once
                            loadAdx(context)

                        } else {
                            Log.e("LOG_TAG_OPEN", loadAdError.message)
                            loadAdError.cause?.message?.let { Log.e("LOG_TAG_OPEN", it) }
                            isLoadingAd = false
                        }
                    }

                })
        }



        /**
         * Same guard and bookkeeping as loadAd but with the remote-config AdX unit ID; a failure
         * here has no further fallback.
         */
        fun loadAdx(context: Context) {
            if (isLoadingAd || isAdAvailable) {
                return
            }
            isLoadingAd = true
            val request = AdRequest.Builder().build()


            AppOpenAd.load(
                context,
                ADAX_APPOPEN_ID,
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    // Logs an analytics event on both outcomes before updating the same state as
                    // loadAd.
                    override fun onAdLoaded(ad: AppOpenAd) {
                        RemoteConfigAds.firebaseEvent(
                            currentActivity,

                            "adx_banner_show"
                        )
                        Log.e("LOG_TAG_OPEN", "Ad was loaded.")
                        appOpenAd = ad
                        isLoadingAd = false
                        loadTime = Date().getTime()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                        RemoteConfigAds.firebaseEvent(
                            currentActivity,

                            "adx_banner_fail"
                        )
                        Log.e("LOG_TAG_OPEN", loadAdError.message)
                        loadAdError.cause?.message?.let { Log.e("LOG_TAG_OPEN", it) }
                        isLoadingAd = false
                    }

                })
        }

        /**
         * Overload with a no-op listener, used by onMoveToForeground.
         */
        fun showAdIfAvailable(activity: Activity) {
            showAdIfAvailable(
                activity,
                object : OnShowAdCompleteListener {
                    override fun onShowAdComplete() {}
                })
        }

        /**
         * Shows a ready ad, or else starts a load for next time. With no ad ready, adsNetwork
         * selects the loader: 1 uses AdMob, 2 uses AdX, 9 defers to AO1_common_individual (1
         * AdMob, 2 AdX). Any other value loads nothing.
         */
        fun showAdIfAvailable(
            activity: Activity,
            onShowAdCompleteListener: OnShowAdCompleteListener
        ) {

            if (isShowingAd) {
                Log.e("LOG_TAG", "The app open ad is already showing.")

                return
            }

            if (!isAdAvailable) {

                Log.e("LOG_TAG", "The app open ad is not ready yet.")

                // The listener is told right away so callers are not kept waiting for an ad that
                // is not ready.
                onShowAdCompleteListener.onShowAdComplete()
                if (!prefs.getBoolean("has_pro", false)){
                    if (RemoteConfigAds(currentActivity).isAppOpenAd()) {
                        loggerAd("Ads...App open addddsss ...... 1: ")
                        if (adsNetwork == 9) {
                            if(AO1_common_individual == 1){
                                loggerAd("Ads...App open addddsss ...... show 1: ")
                                loadAd(activity)
                            }else if (AO1_common_individual == 2){
                                loggerAd("Ads...App open addddsss ...... show 1: ")
                                loadAdx(activity)
                            }
                        } else if (adsNetwork == 1) {
                            loggerAd("Ads...App open addddsss ...... show 2: ")
                            loadAd(activity)
                        } else if (adsNetwork == 2) {
                            loggerAd("Ads...App open addddsss ...... show 2: ")
                            loadAdx(activity)
                        }
                    }
                }

                return
            }



            // Set before show so dismissal or failure clears the ad, resets isShowingAd and
            // reloads. The reload always uses the AdMob loader, whatever adsNetwork says.
            appOpenAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.e("LOG_TAG", "Ad dismissed fullscreen content.")
                        appOpenAd = null
                        isShowingAd = false
                        onShowAdCompleteListener.onShowAdComplete()

                        if (!prefs.getBoolean("has_pro", false))
                            loadAd(activity)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.e("LOG_TAG", adError.message)
                        appOpenAd = null
                        isShowingAd = false
                        onShowAdCompleteListener.onShowAdComplete()
                        if (!prefs.getBoolean("has_pro", false))
                            loadAd(activity)
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.e("LOG_TAG", "Ad showed fullscreen content.")
                    }
                }


            // Never shown over LauncherActivity or to "has_pro" users; the ad stays loaded for a
            // later call. isShowingAd is set before show so other callers see it at once.
            if (activity is LauncherActivity || prefs.getBoolean("has_pro", false)) {

            } else {
                isShowingAd = true
                appOpenAd?.show(activity)

            }
        }
    }
}

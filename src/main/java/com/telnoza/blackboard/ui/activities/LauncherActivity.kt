/*
 * Runs the launch screen: on each resume it checks the stored pro flag, the network and ad
 * consent, may show a banner and an interstitial, then opens onboarding or the drawing screen and
 * finishes. Control goes onResume, then showAds, then either checkAndShowFSAd or a consent request
 * whose outcome leads back to checkAndShowFSAd or straight to continueExe. Timed steps are posted
 * as LauncherActionTask objects on one main-thread handler, which onPause and any loaded
 * interstitial clear. A loaded interstitial stays in mInterstitialAd until its dismiss or
 * show-failure callback calls continueExe. BillingHelper may set the pro flag that later passes
 * read.
 */
package com.telnoza.blackboard.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.telnoza.blackboard.R
import com.telnoza.blackboard.billing_helper.BillingHelper
import com.telnoza.blackboard.databinding.ActivitySplashBinding
import com.telnoza.blackboard.utils.Ads.ADAX_FS_ID
import com.telnoza.blackboard.utils.Ads.BN1_splash_screen_individual
import com.telnoza.blackboard.utils.Ads.FS1_splash_individual
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.SHOW_ADAX
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.SH0
import com.telnoza.blackboard.utils.SW0
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.gone
import com.telnoza.blackboard.utils.getScreenHeight
import com.telnoza.blackboard.utils.getScreenWidth
import com.telnoza.blackboard.utils.getVersionName
import com.telnoza.blackboard.utils.isOnline
import com.telnoza.blackboard.utils.loggerAd
import com.telnoza.blackboard.utils.visible

class LauncherActivity : FullScreenActivity<ActivitySplashBinding>(),
    BillingHelper.BillingStateListener {

    override val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater)
    }

    private val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(this)
    }

    /**
     * Created in onResume and cancelled both in onDestroy and once purchase history arrives, so a
     * check never outlives the screen.
     */
    private var billingHelper: BillingHelper? = null

    companion object {
        /**
         * Delays in milliseconds: 7000 ms gives an interstitial time to load before the timed step
         * runs, and 3000 ms is the plain splash pause.
         */
        private const val TIME7S = 7000L
        private const val TIME3S = 3000L

        // The steps LauncherActionTask and ConsentUpdateListener run, by the names they call.
        @JvmStatic fun continueExeAfterConcern(activity: LauncherActivity) = activity.continueExe()
        @JvmStatic fun openNextScreen(activity: LauncherActivity) = activity.continueExe()
        @JvmStatic fun onAdLoadTimeout(activity: LauncherActivity) = activity.showAd()
        @JvmStatic fun requestConsentInfo(activity: LauncherActivity) = activity.shoWGDPRDialog()
        @JvmStatic fun initMobileAds(activity: LauncherActivity) = MobileAds.initialize(activity)
        @JvmStatic fun loadOpenAd(activity: LauncherActivity) = activity.loadFullScreenAd()
        @JvmStatic fun showOpenAd(activity: LauncherActivity) = activity.showAd()
        @JvmStatic fun finishLaunch(activity: LauncherActivity) = activity.finish()
        @JvmStatic fun showConsentFormIfRequired(activity: LauncherActivity) = activity.showConsentForm()
        @JvmStatic fun onConsentInfoUpdateFailed(activity: LauncherActivity, formError: FormError) =
            activity.onConsentUpdateFailed(formError)
    }

    /**
     * Shared by both load paths, showAd and the show-after-consent methods; continueExe and every
     * load or show failure reset it to null.
     */
    internal var mInterstitialAd: InterstitialAd? = null
    /**
     * Every delayed splash step goes through this main-looper handler, so
     * removeCallbacksAndMessages(null) on it drops all pending steps at once.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    private var consentInformation: ConsentInformation? = null
    /**
     * Checked by the ad load callbacks so an ad that arrives while the screen is in the background
     * is kept but not shown.
     */
    var isPause = false

    /**
     * With network 9 the per-slot BN1 value picks the banner loader, while networks 1 and 2 pick
     * it directly; any other network value shows no banner and logs nothing.
     */
    private fun checkAndShowBannerAd() {
        val remoteConfigAds = RemoteConfigAds(this)
        if (remoteConfigAds.isSplashBanner()) {
            if (adsNetwork == 9) {
                if (BN1_splash_screen_individual == 1) {
                    loggerAd("Ads...LauncherActivity banner ads   show 1: ")
                    showBannerAd()
                } else if (BN1_splash_screen_individual == 2) {
                    loggerAd("Ads...LauncherActivity banner ads   show 1: ")
                    showBannerAdAx()
                } else {
                    loggerAd("Ads...LauncherActivity banner ads   gone 1: ")
                }

            } else if (adsNetwork == 1) {
                loggerAd("Ads...LauncherActivity banner ads   show 2: ")
                showBannerAd()
            } else if (adsNetwork == 2) {
                loggerAd("Ads...LauncherActivity banner ads   show 2: ")
                showBannerAdAx()
            }

        } else {
            loggerAd("Ads...LauncherActivity banner ads   gone 2: ")
        }
    }

    /**
     * With the splash interstitial disabled, the network set to anything but 9, 1 or 2, or per-slot
     * choice set to anything but 1 or 2, the flow continues immediately with no delay.
     */
    private fun checkAndShowFSAd() {
        val remoteConfigAds = RemoteConfigAds(this)
        // Network 9 defers to the per-slot FS1 value, the same pattern as the banner choice.
        if (remoteConfigAds.isSplashFS()) {
            loggerAd("Ads...LauncherActivity fs ads   1: ")
            if (adsNetwork == 9) {
                if (FS1_splash_individual == 1) {
                    loggerAd("Ads...LauncherActivity fs ads   show 1: ")
                    showAdAfterConcern()

                } else if (FS1_splash_individual == 2) {
                    loggerAd("Ads...LauncherActivity fs ads   show 1: ")
                    showAdAfterConcernAdAx()
                } else {
                    continueExe()
                    loggerAd("Ads...LauncherActivity fs ads   gone 1: ")
                }
            } else if (adsNetwork == 1) {
                loggerAd("Ads...LauncherActivity fs ads   show 2: ")
                showAdAfterConcern()
            } else if (adsNetwork == 2) {
                loggerAd("Ads...LauncherActivity fs ads   show 2: ")
                showAdAfterConcernAdAx()

            } else continueExe()

        } else {
            continueExe()
            loggerAd("Ads...LauncherActivity fs ads   gone 2: ")
        }
    }

    /**
     * Leaves the launcher for good: the ad reference is dropped first, then the onboarding flag
     * decides the target and the activity finishes either way.
     */
    fun continueExe() {
        mInterstitialAd = null

        val prefs =
            getSharedPreferences(
                "MyPrefsOnboarding",
                Context.MODE_PRIVATE
            )
        // The key has the same name as the preference file; when it is missing the default false
        // sends the user to onboarding.
        val isOpenedFirstTime: Boolean = prefs.getBoolean("MyPrefsOnboarding", false)
        Log.e("TAG", "ContiConContinuetinuenue: "+isOpenedFirstTime )
        if (!isOpenedFirstTime) {
            startActivity(Intent(this, OnboardingActivity::class.java))
            finish()
        } else {
            val intent=Intent(this@LauncherActivity, DrawBoardActivity::class.java)
            // NEW_TASK with CLEAR_TASK starts the drawing screen as the root of a fresh task, so
            // Back cannot return to this launcher.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()

        }
    }
    /**
     * Loads the splash interstitial from the string resource and shows it as soon as it loads,
     * unless the screen is paused or destroyed.
     */
    private fun loadFullScreenAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this@LauncherActivity,
            resources.getString(R.string.interstitial_splash),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    if (mInterstitialAd != null) {


                        // The callback is attached before show so that closing the ad, or failing
                        // to show it, moves on through continueExe.
                        mInterstitialAd!!.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent()
                                    continueExe()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    super.onAdFailedToShowFullScreenContent(adError)
                                    mInterstitialAd = null
                                    continueExe()
                                }

                            }
                    }

                    // A loaded ad cancels the pending 7 s showAd fallback and any other queued
                    // step, so the next screen opens only once, from the dismiss or show-failure
                    // callback.
                    handler.removeCallbacksAndMessages(null)
                    // When paused, the ad stays in mInterstitialAd; on the next resume the
                    // show-after-consent methods skip reloading because it is non-null, so a later
                    // showAd call can display it.
                    if (!this@LauncherActivity.isDestroyed&&!isPause) {
                        mInterstitialAd?.show(this@LauncherActivity)
                    }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                    // Falls back to the second ad unit only when that source is switched on and
                    // its ID is non-empty; otherwise the field stays null, and a later showAd call
                    // goes straight to continueExe.
                    if (SHOW_ADAX == 1 && ADAX_FS_ID.isNotEmpty()) {
                        RemoteConfigAds.firebaseEvent(this@LauncherActivity, "adx_fullscreen_request")
                        loadFullScreenAdAx()
                    } else {
                        mInterstitialAd = null
                    }

                }
            })
    }

    /**
     * Same flow as loadFullScreenAd but for the second ad unit, with analytics events for request
     * outcomes and no further fallback on failure.
     */
    private fun loadFullScreenAdAx() {

        val adRequest: AdRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this@LauncherActivity,
            ADAX_FS_ID,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    // The show event is logged on load, before the paused or destroyed check, so
                    // it can fire even when the ad is not shown yet.
                    RemoteConfigAds.firebaseEvent(this@LauncherActivity, "adx_fullscreen_show")
                    mInterstitialAd = interstitialAd
                    if (mInterstitialAd != null) {


                        mInterstitialAd!!.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent()
                                    continueExe()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    super.onAdFailedToShowFullScreenContent(adError)
                                    mInterstitialAd = null
                                    continueExe()
                                }

                            }
                    }

                    handler.removeCallbacksAndMessages(null)
                    if (!this@LauncherActivity.isDestroyed&& !isPause) {
                        mInterstitialAd?.show(this@LauncherActivity)
                    }
                }


                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    RemoteConfigAds.firebaseEvent(this@LauncherActivity, "adx_fullscreen_fail")
                    mInterstitialAd = null

                }

            })
    }


    /**
     * Sets the shared page size globals from the screen size; both limits must hold, e.g.
     * 1080x2340 gives 500x370, while 1440x1920 fails the height test and gives 300x370.
     */
    private fun setPagesSize() {

        val screenWidth = getScreenWidth(this)
        val screenHeight = getScreenHeight(this)
        Log.i("TAG", "onCreate: screenWidth....   $screenWidth")
        Log.i("TAG", "onCreate: screenHeight....   $screenHeight")
        if (screenWidth >= 1080 && screenHeight >= 2000) {
            Log.i("TAG", "setPagesSize: NORMAL PIXEL")
            SW0 = 500
            SH0 = 370
        } else {
            Log.i("TAG", "setPagesSize: SMALLER PIXEL")
            SW0 = 300
            SH0 = 370
        }


    }

    /**
     * Only the banner can start here, and only when consent already allows ads; the interstitial
     * flow waits for onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        if (consentInformation?.canRequestAds() == true) {
            checkAndShowBannerAd()
        }
        binding.txtVersion.text = getVersionName(this)
        setPagesSize()
    }

    override fun onDestroy() {
        super.onDestroy()
        billingHelper?.cancelPurchaseJob()
    }

    /**
     * Dropping queued steps stops the splash from navigating while in the background; onResume
     * runs showAds again, which posts them anew.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Any non-empty history record marks the user as pro; a null or empty list leaves an earlier
     * true flag untouched.
     */
    override fun onPurchasedHistory(purchasesList: List<PurchaseHistoryRecord>?) {
        billingHelper?.cancelPurchaseJob()
        if (!purchasesList.isNullOrEmpty()) {
            prefs.putBoolean("has_pro", true)
        }
    }

    override fun onResume() {
        super.onResume()

        // A new helper is created on every resume unless a check is still running, which is kept;
        // the splash flow resumes either way.
        if (billingHelper?.isChecking != true)
            billingHelper = BillingHelper(this, this).apply {
                // Only the product named by the purchase_package resource is queried.
                queryProduct(
                    arrayListOf(getString(R.string.purchase_package)),
                    true
                )
            }
        isPause = false
        // Runs on every resume, so returning from the background restarts the splash sequence from
        // the premium and network checks.
        showAds()
    }

    /**
     * The remaining billing callbacks do nothing on this screen; only purchase history affects it.
     */
    override fun onProductAvailable(productsList: List<BillingHelper.ProductInfo>) {}

    override fun onPurchaseAcknowledged() {}

    override fun onQueryProductFailed() {}

    override fun onProductPurchased(purchasesList: List<Purchase>, alreadyOwned: Boolean) {}

    override fun onPurchaseFailed() {}

    override fun onPurchaseDialogClicked() {}

    override fun onConnectionFailed() {}

    /**
     * Asks the consent platform for fresh consent status, not tagged as under the age of consent;
     * one ConsentUpdateListener object serves as both the success and the failure listener.
     */
    private fun shoWGDPRDialog() {
        val params: ConsentRequestParameters =
            ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()

        val consentUpdateListener = ConsentUpdateListener(this)
        consentInformation?.requestConsentInfoUpdate(
            this,
            params,
            consentUpdateListener,
            consentUpdateListener,
        )
    }

    /**
     * Shows the consent form only if the platform requires one; after it closes, ads run when
     * allowed, otherwise the screen moves on at once with no delay.
     */
    private fun showConsentForm() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            this
        ) { requestConsentError ->
            if (requestConsentError != null) {
                // Consent gathering failed.
                Log.w(
                    "TAG_Concent",
                    String.format("%s: %s", requestConsentError.errorCode, requestConsentError.message)
                )
            }

            if (consentInformation?.canRequestAds() == true) {
                checkAndShowBannerAd()
                checkAndShowFSAd()
            } else continueExe()
        }
    }

    /**
     * After logging the error it still runs the banner and interstitial checks, which decide on
     * their own whether to show anything.
     */
    private fun onConsentUpdateFailed(requestConsentError: FormError) {
        Log.w(
            "TAG_Concent",
            String.format(
                "%s: %s",
                requestConsentError.errorCode,
                requestConsentError.message
            )
        )
        checkAndShowBannerAd()
        checkAndShowFSAd()
    }

    /**
     * Example: online and not pro, it loads an ad if none is held and posts step 2 after 7000 ms;
     * pro or offline, it posts step 0 after 3000 ms instead.
     */
    private fun showAdAfterConcern() {

        val isPremium = prefs.getBoolean("has_pro", false)
        if (isOnline(this)) {
            if (!isPremium) {
                if (mInterstitialAd == null) {
                    loadFullScreenAd()
                }
                handler.postDelayed(
                    LauncherActionTask(this, 2),
                    TIME7S
                )
            } else {
                handler.postDelayed(
                    LauncherActionTask(this, 0),
                    TIME3S
                )
            }
        } else {
            handler.postDelayed(
                LauncherActionTask(this, 0),
                TIME3S
            )
        }
    }
    /**
     * Mirrors showAdAfterConcern, but a missing ad is loaded from the second ad unit.
     */
    private fun showAdAfterConcernAdAx() {

        val isPremium = prefs.getBoolean("has_pro", false)
        if (isOnline(this)) {
            if (!isPremium) {
                if (mInterstitialAd == null) {
                    loadFullScreenAdAx()
                }
                handler.postDelayed(
                    LauncherActionTask(this, 2),
                    TIME7S
                )
            } else {
                handler.postDelayed(
                    LauncherActionTask(this, 0),
                    TIME3S
                )
            }
        } else {
            handler.postDelayed(
                LauncherActionTask(this, 0),
                TIME3S
            )
        }
    }


    /**
     * Example: online and not pro, the ads label shows and either the interstitial flow or the
     * consent request starts; pro or offline, the label hides and step 1 is posted after 3000 ms.
     */
    private fun showAds() {
        if (isOnline(this)) {
            val isPremium = prefs.getBoolean("has_pro", false)
            if (!isPremium) {
                binding.txtAds.visible()
                if (consentInformation?.canRequestAds() == true) {
                    checkAndShowFSAd()

                } else {
                    shoWGDPRDialog()
                }
            } else {
                binding.txtAds.gone()
                handler.postDelayed(
                    LauncherActionTask(this, 1),
                    TIME3S
                )
            }
        } else {
            binding.txtAds.gone()
            handler.postDelayed(
                LauncherActionTask(this, 1),
                TIME3S
            )
        }
    }

    /**
     * With an ad held, navigation waits for its dismiss or show-failure callback; without one it
     * navigates immediately.
     */
    private fun showAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd!!.show(this)
        } else continueExe()
    }

    /**
     * Banner loading is skipped for pro users even when remote config enables it.
     */
    private fun showBannerAd() {
        val isPremium = prefs.getBoolean("has_pro", false)
        if (!isPremium)
            AdsUtils.loadBanner(this, binding.bannerContainer22, R.string.banner_id_splash)
    }

    /**
     * Same pro check, but the banner comes from the second ad source into the same container.
     */
    private fun showBannerAdAx() {
        val isPremium = prefs.getBoolean("has_pro", false)
        if (!isPremium)
            AdsUtils.loadBannerAdAx(
                this, binding.bannerContainer22
            )
    }
}

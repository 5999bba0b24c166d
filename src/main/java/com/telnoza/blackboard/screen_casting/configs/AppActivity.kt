/*
 * Shows the screen-mirroring page: it gets screen-capture consent, sends start and stop actions to
 * the app service, shows the local address where the stream can be opened, and shows or hides a
 * banner ad. Streaming state arrives through onServiceMessage, which updates the button label and
 * re-binds its click handler for each new state. After consent is granted, the result callback
 * sends the cast intent and later calls onButtonClick. IS_STREAMING and link live in the companion
 * object, so every instance shares them.
 */
package com.telnoza.blackboard.screen_casting.configs

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.telnoza.blackboard.R
import com.telnoza.blackboard.databinding.ActivityAppBinding
import com.telnoza.blackboard.screen_casting.configs.ui.viewBinding
import com.telnoza.blackboard.screen_casting.services.ForegroundService
import com.telnoza.blackboard.screen_casting.services.ServiceMessage
import com.telnoza.blackboard.screen_casting.services.TileActionService
import com.telnoza.blackboard.screen_casting.services.helpers.IntentAction
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.Ads.BN5_web_browser_individual
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.isOnline
import com.telnoza.blackboard.utils.isUpsideDownCakePlus
import com.telnoza.blackboard.utils.loggerAd
import com.telnoza.blackboard.utils.showToast
import com.telnoza.blackboard.widgets.OnSingleClickListener

/**
 * The layout id passed to the superclass is the same one whose container view the binding wraps.
 */
class AppActivity : CastPermissionActivity(R.layout.activity_app) {

    private val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(this) }

    private val binding by viewBinding { ActivityAppBinding.bind(findViewById(R.id.container)) }

    /**
     * These three holders are reused by every animation started in onServiceMessage. Each one
     * grows the label from half size and fades it in from fully transparent.
     */
    private val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f)
    private val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f)
    private val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)

    /**
     * This must be registered as a property initializer, so that it exists before the activity is
     * started.
     */
    private val startMediaProjection =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The cast intent is sent 2 s after consent, and onButtonClick runs 2 s after
                // that. The order is fixed, with about 4 s between the result and the toggle.
                Handler(Looper.getMainLooper()).postDelayed({
                    // With RESULT_OK the consent data is assumed to be present. The `!!` throws if
                    // it is null.
                    IntentAction.CastIntent(result.data!!).sendToAppService(this)
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            onButtonClick()

                        },
                        2000
                    )
                },2000)
            } else {
                // On any other result code, including a cancelled dialog, the service is told that
                // permission was denied.
                IntentAction.CastPermissionsDenied.sendToAppService(this)
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launching intent is routed here, and later intents are routed in onNewIntent, so a
        // start request is handled either way.
        routeIntentAction(intent)
        // The tile prompt runs only on API 33 and above, and only once the activity has reached
        // the resumed state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            lifecycleScope.launchWhenResumed {
                TileActionService.askToAddTile(this@AppActivity)
            }
        }

        binding.imgBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                onBackPressed()

            }
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        routeIntentAction(intent)
    }

    override fun onResume() {
        super.onResume()

        // The ad check and the address are recomputed on every resume, so the label follows Wi-Fi
        // changes made while the app was in the background.
        checkAndShowBannerAd()
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // The int holds the IPv4 address with its lowest byte first. So 0x6401A8C0 is formatted as
        // 192.168.1.100.
        val ip = wifiInfo.ipAddress
        val ipAddress = String.format(
            "%d.%d.%d.%d",
            ip and 0xff,
            ip shr 8 and 0xff,
            ip shr 16 and 0xff,
            ip shr 24 and 0xff
        )
        // Writes the shared companion value, so other code reading link sees the address from the
        // latest resume or toggle.
        link = "http://" + ipAddress + ":" + ForegroundService.PORT

        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        val isConnectedWifi =
            cm!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected

        // isConnectedWifi is null when no Wi-Fi network info is returned. Both null and false show
        // the fallback string instead of the address.
        if (isConnectedWifi != null && isConnectedWifi){
            binding.tvIpAddress.text = link

        }else{
            binding.tvIpAddress.text = getString(R.string.web_wifi_text)

        }
    }

    override fun onPause() {
        super.onPause()

        // Pro users never load a banner, so the shared view is paused only for other users.
        if (!prefs.getBoolean("has_pro", false)) {
            AdsUtils.adView?.pause()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner is held in AdsUtils rather than in this activity, so it is released here when
        // the activity is destroyed.
        AdsUtils.destroyBanner()
    }

    /**
     * The remote flag must be on before anything is shown. The network value then picks the
     * loader: 1 uses showBannerAd, 2 uses showBannerAdAx, and 9 defers to the per-screen setting,
     * where 1 and 2 map the same way.
     */
    private fun checkAndShowBannerAd() {
        val isBannerEnabled = RemoteConfigAds(this).isWebBrowserBanner()
        if (isBannerEnabled) {
            loggerAd("Ads...AppActivity banner ads   1: ")
            if (adsNetwork == 9) {
                if (BN5_web_browser_individual == 1) {
                    loggerAd("Ads...AppActivity banner ads   show 1: ")
                    showBannerAd()
                } else if (BN5_web_browser_individual == 2) {
                    loggerAd("Ads...AppActivity banner ads   show 1: ")
                    showBannerAdAx()
                } else {
                    loggerAd("Ads...AppActivity banner ads   gone 1: ")
                }
            } else if (adsNetwork == 1) {
                loggerAd("Ads...AppActivity banner ads   show 2: ")
                showBannerAd()
            } else if (adsNetwork == 2) {
                loggerAd("Ads...AppActivity banner ads   show 2: ")
                showBannerAdAx()
            }
        } else {
            loggerAd("Ads...AppActivity banner ads   gone 2: ")
        }
    }


    /**
     * A banner that is already loaded is resumed instead of loaded again. Otherwise a new one is
     * loaded into the banner container using the details banner id.
     */
    private fun showBannerAd() {
        if (prefs.getBoolean("has_pro", false)) {
            return
        }

        if (AdsUtils.adView != null) AdsUtils.adView!!.resume() else {
            AdsUtils.loadBanner(this, binding.bannerContainer, R.string.banner_id_details)
        }
    }

    private fun showBannerAdAx() {
        if (prefs.getBoolean("has_pro", false)) {
            return
        }

        if (AdsUtils.adView != null) AdsUtils.adView!!.resume() else {
            AdsUtils.loadBannerAdAx(this , binding.bannerContainer)
        }
    }

    /**
     * Only StartStream is forwarded to the service. An intent with no recognised action, or any
     * other action, is ignored.
     */
    private fun routeIntentAction(intent: Intent) {
        when (IntentAction.fromIntent(intent)) {
            null -> return

            is IntentAction.StartStream -> IntentAction.StartStream.sendToAppService(this)

            else -> Unit
        }
    }

    /**
     * Only ServiceState messages are handled. A message equal to the last stored state returns
     * early, so it neither re-binds the button nor animates.
     */
    override fun onServiceMessage(serviceMessage: ServiceMessage) {
        super.onServiceMessage(serviceMessage)

        if (serviceMessage !is ServiceMessage.ServiceState) {
            return
        }

        if (lastServiceMessage == serviceMessage) {
            return
        }
        // The label and the shared flag are set from the service's report, not from local clicks,
        // so they stay in line with the service.
        if (serviceMessage.isStreaming) {
            binding.tvActivityAppStartStop.text = "Stop Mirroring"
            IS_STREAMING = true
        } else {
            IS_STREAMING = false
            binding.tvActivityAppStartStop.text = "Start Mirroring"
        }
        // A new listener is set for each distinct state. It captures this serviceMessage, so a
        // click acts on the latest state reported.
        binding.imgActivityAppStartStop.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // On API 34 and above, stopping the stream also stops the foreground service and
                // closes the page. On older versions only the label and flag change, and the
                // activity stays open.
                if (isUpsideDownCakePlus()) {
                    if (isOnline(this@AppActivity)) {
                        // StopStream is sent before the branch either way. Starting therefore
                        // means a stop followed by StartStream.
                        IntentAction.StopStream.sendToAppService(this@AppActivity)

                        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                        val wifiInfo = wifiManager.connectionInfo
                        val ip = wifiInfo.ipAddress
                        val ipAddress = String.format(
                            "%d.%d.%d.%d",
                            ip and 0xff,
                            ip shr 8 and 0xff,
                            ip shr 16 and 0xff,
                            ip shr 24 and 0xff
                        )
                        link = "http://" + ipAddress + ":" + ForegroundService.PORT

                        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                        val isConnectedWifi =
                            cm!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected

                        if (isConnectedWifi != null && isConnectedWifi){
                            binding.tvIpAddress.text = link

                        }else{
                            binding.tvIpAddress.text = getString(R.string.web_wifi_text)

                        }


                        // The branch follows the captured state. If it was streaming, this click
                        // stops; otherwise it starts.
                        if (serviceMessage.isStreaming) {
                            IS_STREAMING = false
                            binding.tvActivityAppStartStop.text = "Start Mirroring"
                            notificationHelper.hideErrorNotification()
                            stopService(Intent(this@AppActivity, ForegroundService::class.java))
                            finish()
                        } else {
                            IS_STREAMING = true
                            binding.tvActivityAppStartStop.text = "Stop Mirroring"

                            IntentAction.StartStream.sendToAppService(this@AppActivity)
                        }

                    } else {
                        val toastMessage: String =
                            applicationContext.getString(R.string.no_internet)
                        showToast(this@AppActivity, toastMessage)
                    }
                } else {
                    // Online is checked before anything is sent. When offline, only a toast is
                    // shown and the state is left unchanged.
                    if (isOnline(this@AppActivity)) {
                        IntentAction.StopStream.sendToAppService(this@AppActivity)

                        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                        val wifiInfo = wifiManager.connectionInfo
                        val ip = wifiInfo.ipAddress
                        val ipAddress = String.format(
                            "%d.%d.%d.%d",
                            ip and 0xff,
                            ip shr 8 and 0xff,
                            ip shr 16 and 0xff,
                            ip shr 24 and 0xff
                        )
                        link = "http://" + ipAddress + ":" + ForegroundService.PORT


                        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                        val isConnectedWifi =
                            cm!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected

                        if (isConnectedWifi != null && isConnectedWifi){
                            binding.tvIpAddress.text = link

                        }else{
                            binding.tvIpAddress.text = getString(R.string.web_wifi_text)

                        }

                        if (serviceMessage.isStreaming) {
                            IS_STREAMING = false
                            binding.tvActivityAppStartStop.text = "Start Mirroring"
                        } else {
                            IS_STREAMING = true
                            binding.tvActivityAppStartStop.text = "Stop Mirroring"
                            IntentAction.StartStream.sendToAppService(this@AppActivity)
                        }

                    } else {
                        val toastMessage: String =
                            applicationContext.getString(R.string.no_internet)
                        showToast(this@AppActivity, toastMessage)
                    }

                }
            }
        })

        // The label animates on the first state and whenever the streaming value flips. A change
        // in other fields only re-binds the listener.
        if (lastServiceMessage == null || serviceMessage.isStreaming != lastServiceMessage!!.isStreaming) {
            ObjectAnimator.ofPropertyValuesHolder(binding.tvActivityAppStartStop, scaleX, scaleY, alpha).apply {
                interpolator = OvershootInterpolator()
                duration = 750
                start()
            }
        }

        // Stored last, so the duplicate and flip checks above compare against the state handled
        // before this one.
        lastServiceMessage = serviceMessage
    }

    /**
     * Holds the last distinct service state. It is null until the first ServiceState arrives.
     */
    private var lastServiceMessage: ServiceMessage.ServiceState? = null



    /**
     * Back, including the back image in the header, finishes the activity.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Called after consent and a cast intent. It toggles using the shared IS_STREAMING flag rather
     * than a service message. On versions below API 34 it does nothing.
     */
    private fun onButtonClick() {
        if (isUpsideDownCakePlus()) {
            Log.i("TAG", "vbvvnvbon  :  IS_STREAMING:  " + IS_STREAMING)
            if (isOnline(this)) {
                IntentAction.StopStream.sendToAppService(this)

                val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                val ip = wifiInfo.ipAddress
                val ipAddress = String.format(
                    "%d.%d.%d.%d",
                    ip and 0xff, ip shr 8 and 0xff,
                    ip shr 16 and 0xff, ip shr 24 and 0xff
                )
                link = "http://" + ipAddress + ":" + ForegroundService.PORT

                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

                val isConnectedWifi = cm!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected

                if (isConnectedWifi != null && isConnectedWifi) {
                    binding.tvIpAddress.text = link

                }else{
                    binding.tvIpAddress.text = getString(R.string.web_wifi_text)

                }

                // If the flag was true, the error notification is cleared, the service is stopped
                // and the page closes. If it was false, the flag is set first and then StartStream
                // is sent.
                if (IS_STREAMING) {
                    IS_STREAMING = false
                    binding.tvActivityAppStartStop.text = "Start Mirroring"
                    notificationHelper.hideErrorNotification()
                    stopService(Intent(this, ForegroundService::class.java))

                    finish()
                } else {
                    IS_STREAMING = true
                    binding.tvActivityAppStartStop.text = "Stop Mirroring"

                    IntentAction.StartStream.sendToAppService(this)
                }

            } else {
                val toastMessage: String =
                    applicationContext.getString(R.string.no_internet)
                showToast(this, toastMessage)
            }
        }
    }

    /**
     * These fields belong to the class, not to an instance, so their values last across activity
     * instances for as long as the process lives.
     */
    companion object {
        /**
         * Written both by service state messages and by local toggles. Whichever writes last
         * decides its value.
         */
        var IS_STREAMING: Boolean = false
        /**
         * Null until the first resume or toggle builds the address string.
         */
        var link: String? = null

        /**
         * Both factory functions return the same explicit intent for this activity.
         */
        fun getStartIntent(context: Context) = getAppActivityIntent(context)

        fun getAppActivityIntent(context: Context) = Intent(context, AppActivity::class.java)

    }
}

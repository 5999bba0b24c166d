/*
 * Reads the JSON stored under the remote config key "ads_setting_1" and copies its values into the
 * mutable globals imported from Ads. It then starts a second fetch that reads "adx_ads_call_1" for
 * the AdX switch and ad unit IDs. onComplete is the entry point, and only a successful task
 * reaches the two parsers, first displayData and then getAdAxData. Both parsers write globals that
 * other code reads, from whatever thread their completion runs on. A missing key or a non-numeric
 * value throws and is caught, so fields written before it keep their new values and later ones
 * keep their old ones.
 */
package com.telnoza.blackboard

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.telnoza.blackboard.utils.Ads.*
import com.telnoza.blackboard.utils.loggerAd

import java.util.concurrent.Executors

import org.json.JSONObject

/**
 * Completion listener for a fetchAndActivate task; config is the instance displayData reads, while
 * getAdAxData works on FirebaseRemoteConfig.getInstance().
 */
class FirebaseRemoteConfigListener(private val config: FirebaseRemoteConfig) :
    OnCompleteListener<Boolean> {
    companion object {
        /** One thread for every listener's AdX fetch, so none is left behind per fetch. */
        private val executor = Executors.newSingleThreadExecutor()
    }

    /**
     * Parses four arrays in a fixed order: adsnetwork, adshideshow, adsindividualnwetwork,
     * fsadscounter. Each loop writes the same globals for every element, so the last element wins.
     * For example, [{"status":"1"},{"status":"2"}] leaves adsNetwork at 2. An empty array leaves
     * its globals untouched.
     */
    private fun displayData() {
        val exitnative_data = config.getString("ads_setting_1")
        loggerAd("---------------------------------------------------------------------")
        loggerAd("exitnative_data  :              " + exitnative_data)
        try {
            val jsonObject = JSONObject(exitnative_data)
            Log.e("TAG", "jcvkcvjkcvjkcjvkjv: $jsonObject")
            val adsNetwork = jsonObject.getJSONArray("adsnetwork")
            for (i in 0 until adsNetwork.length()) {
                val adsNetworkResultsData = adsNetwork.getJSONObject(i)
                // The local val adsNetwork shadows the imported global, so the full name is needed
                // to assign the global Int rather than the local JSONArray. "status" is a string
                // in the JSON, and toInt throws on anything but an integer.
                com.telnoza.blackboard.utils.Ads.adsNetwork = adsNetworkResultsData.getString("status").toInt()

                loggerAd("exitnative_data      adsnetwork      :    " + adsNetworkResultsData)

            }
            val adshideshow = jsonObject.getJSONArray("adshideshow")
            for (i in 0 until adshideshow.length()) {
                val adshideshowData = adshideshow.getJSONObject(i)

                loggerAd("exitnative_data      adshideshow      :    " + adshideshowData)
                // Keys contain spaces and must match exactly; getString throws if a key is absent,
                // which skips every later field and array.
                FS1_splash = adshideshowData.getString("FS1 splash screen fs").toInt()
                FS2_card_casting_click = adshideshowData.getString("FS2 card casting click fs").toInt()
                BN1_splash_screen = adshideshowData.getString("BN1 splash screen").toInt()
                BN2_drawing_screen = adshideshowData.getString("BN2 drawing screen").toInt()
                BN3_screen_mirroring = adshideshowData.getString("BN3 screen mirroring").toInt()
                BN4_screen_cast = adshideshowData.getString("BN4 screen cast").toInt()
                BN5_web_browser = adshideshowData.getString("BN5 web browser").toInt()
                BN6_pdf_screen = adshideshowData.getString("BN6 pdf screen").toInt()
                NT1_home = adshideshowData.getString("NT1 exit native").toInt()
                NT2_more = adshideshowData.getString("NT2 more screen").toInt()
                AO1_common = adshideshowData.getString("AO1 common app open").toInt()

            }

            val adsindividualnwetwork = jsonObject.getJSONArray("adsindividualnwetwork")
            for (i in 0 until adsindividualnwetwork.length()) {
                val adsindividualnwetworkData = adsindividualnwetwork.getJSONObject(i)

                loggerAd("exitnative_data      adsindividualnwetwork      :    " + adsindividualnwetworkData)

                FS1_splash_individual =
                    adsindividualnwetworkData.getString("FS1 splash screen fs").toInt()
                FS2_card_casting_click_individual =
                    adsindividualnwetworkData.getString("FS2 card casting click fs").toInt()
                BN1_splash_screen_individual =
                    adsindividualnwetworkData.getString("BN1 splash screen").toInt()
                BN2_drawing_screen_individual =
                    adsindividualnwetworkData.getString("BN2 drawing screen").toInt()
                BN3_screen_mirroring_individual =
                    adsindividualnwetworkData.getString("BN3 screen mirroring").toInt()
                BN4_screen_cast_individual = adsindividualnwetworkData.getString("BN4 screen cast").toInt()
                BN5_web_browser_individual = adsindividualnwetworkData.getString("BN5 web browser").toInt()
                BN6_pdf_screen_individual = adsindividualnwetworkData.getString("BN6 pdf screen").toInt()
                NT1_home_individual = adsindividualnwetworkData.getString("NT1 exit native").toInt()
                NT2_more_individual = adsindividualnwetworkData.getString("NT2 more screen").toInt()
                // Only the individual-network block sets an NT3 value; adshideshow has no
                // counterpart for it.
                NT3_onboarding_individual = adsindividualnwetworkData.getString("NT3 onboarding native").toInt()
                AO1_common_individual = adsindividualnwetworkData.getString("AO1 common app open").toInt()


            }

            val fsadscounter = jsonObject.getJSONArray("fsadscounter")
            for (i in 0 until fsadscounter.length()) {
                val fsadscounterData = fsadscounter.getJSONObject(i)

                loggerAd("exitnative_data      adsindividualnwetwork      :    " + fsadscounterData)

                // GLOBAL_COUNTER comes from the "global counter" string, parsed the same way as
                // the flags above.
                GLOBAL_COUNTER = fsadscounterData.getString("global counter").toInt()

            }


        } catch (e: Exception) {
            // Parse errors are only printed, so the app keeps running with whatever mix of old and
            // new values was reached.
            e.printStackTrace()
        }
    }


    /**
     * A failed fetch does nothing, so the globals keep earlier or default values; getAdAxData runs
     * only after the main settings are parsed.
     */
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            displayData()
            getAdAxData()
        }
    }

    /**
     * Reapplies settings and XML defaults to the singleton and fetches again; the result is
     * handled by the anonymous listener on the shared executor.
     */
    private fun getAdAxData() {
        executor.execute {
        }


        val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(executor, object : OnCompleteListener<Boolean> {
                // Reads "adxads" and takes only its first element for the status; getJSONObject(0)
                // throws on an empty array, which also skips the ID list.
                fun displayData() {
                    val adx_ads_call_1 = mFirebaseRemoteConfig.getString("adx_ads_call_1")
                    Log.e("TAG", "displayDataadxadx: $adx_ads_call_1")
                    try {
                        val jsonObject = JSONObject(adx_ads_call_1)

                        val adxAdsStatements = jsonObject.getJSONArray("adxads")
                        val adxAdsStatementsTextbox = adxAdsStatements.getJSONObject(0)
                        // getInt accepts a JSON number or a numeric string.
                        SHOW_ADAX = adxAdsStatementsTextbox.getInt("status")

                        val adxAdsIdStatements = jsonObject.getJSONArray("adxadsid")

                        // Each entry is matched by its "type" string. Unknown types are ignored,
                        // and a repeated type keeps the last id, e.g. two "Banner" entries leave
                        // ADAX_BANNER_ID at the second.
                        for (i in 0 until adxAdsIdStatements.length()) {
                            val adxAdsIdStatementsTextbox = adxAdsIdStatements.getJSONObject(i)

                            if (adxAdsIdStatementsTextbox.getString("type") == "Banner") {
                                ADAX_BANNER_ID = adxAdsIdStatementsTextbox.getString("id")

                            } else if (adxAdsIdStatementsTextbox.getString("type") == "Full Screen") {
                                ADAX_FS_ID = adxAdsIdStatementsTextbox.getString("id")

                            } else if (adxAdsIdStatementsTextbox.getString("type") == "Native") {
                                ADAX_NATIVE_ID = adxAdsIdStatementsTextbox.getString("id")

                            } else if (adxAdsIdStatementsTextbox.getString("type") == "App Open") {
                                ADAX_APPOPEN_ID = adxAdsIdStatementsTextbox.getString("id")
                            }

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Parses only after a successful fetch; on failure the ADAX globals keep their
                // previous values.
                override fun onComplete(task: Task<Boolean>) {
                    if (task.isSuccessful) {

                        displayData()
                    }
                }
            })


    }
}

/*
 * Checks that a completed fetch passed to FirebaseRemoteConfigListener sets Ads.adsNetwork to the
 * status of the last entry in the adsnetwork array of ads_setting_1. The expected status comes
 * from the in-app defaults, read as the listener would see them, not from a served config.
 */
package com.telnoza.blackboard

import org.robolectric.RuntimeEnvironment
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telnoza.blackboard.utils.Ads.adsNetwork
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Rules of the start path that were broken by names set under one name and read under another. */
@RunWith(RobolectricTestRunner::class)
class StartPathRulesTest {
    @After
    fun tearDown() {
        // adsNetwork is shared across tests. Setting it back keeps the -1 set below from leaking
        // into later tests.
        adsNetwork = 1
        stopKoin()
    }

    /** The ads network of a fetched config reaches the adsNetwork every screen reads. */
    @Test
    fun remoteConfigAdsNetworkReachesTheScreens() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(R.xml.remote_config_defaults)
        val networks = JSONObject(config.getString("ads_setting_1")).getJSONArray("adsnetwork")
        // The last entry is the one expected: with statuses 2 then 3, expected is 3.
        val expected = networks.getJSONObject(networks.length() - 1).getString("status").toInt()
        // Cleared first, so unless the expected status is itself -1, the assertion passes only if
        // the listener writes the field.
        adsNetwork = -1

        // A finished task holding true stands for a successful fetch, and onComplete is called
        // directly on this thread.
        FirebaseRemoteConfigListener(config).onComplete(Tasks.forResult(true))

        assertEquals(expected, adsNetwork)
    }
}

/*
 * Fetches Firebase Remote Config values and turns four JSON string parameters into Gson-parsed
 * objects cached in companion fields, which the getters below read. fetchDataFromRemoteConfig
 * fills the update, transfer and more-apps data, and fetchDataFromRemoteConfigExit fills the
 * exit-ad data. Both assign the shared mFirebaseRemoteConfig field and parse only inside a
 * completion listener. Until the matching fetch succeeds, the getters return their fallbacks:
 * false, "", 0, 2 or an empty list.
 */
package com.telnoza.blackboard.remote_config

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.telnoza.blackboard.R
import com.telnoza.blackboard.WhiteBoardApp
import com.telnoza.blackboard.utils.getVersionCode

class RemoteConfigUtils {
    companion object {
        //Update string
        private val UPDATE_STR = "update_1"

        //Transfer string
        private val TRANSFER_STR = "transfer_1"

        //More Apps
        private val MORE_APPS = "our_apps_1"

        //Exit Ad
        private val EXIT_AD = "exit_native_ads_1"

        //Remote config
        private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

        //Exit Native data
        private var exitNativeData: ExitData? = null

        //Update Remote Config request
        private var updateData: UpdateData? = null

        //Transfer Remote Config request
        private var transferData: TransferData? = null

        //More Apps Data
        private var moreAppsData: MoreAppsData? = null


        /**
         * Runs after fetchAndActivate finishes; on failure all three cached objects keep whatever
         * they held before.
         */
        private fun onFetchComplete(task: Task<Boolean>) {
            if (task.isSuccessful) {
                // A parameter whose string equals the sentinel shown here becomes null, and
                // Gson.fromJson returns null for null input, so that cached object is cleared
                // rather than kept.
                val updateData =
                    if (mFirebaseRemoteConfig?.getString(UPDATE_STR) != "1.0")
                        mFirebaseRemoteConfig?.getString(UPDATE_STR)
                    else
                        null
                val transferData =
                    if (mFirebaseRemoteConfig?.getString(TRANSFER_STR) != "1.1")
                        mFirebaseRemoteConfig?.getString(TRANSFER_STR)
                    else
                        null
                val moreAppsData =
                    if (mFirebaseRemoteConfig?.getString(MORE_APPS) != "1.1")
                        mFirebaseRemoteConfig?.getString(MORE_APPS)
                    else
                        null
                // The anonymous TypeToken subclasses capture each target class as a reflective
                // Type for Gson.
                val typeUpdate = object : TypeToken<UpdateData>() {}.type
                val typeTransfer = object : TypeToken<TransferData>() {}.type
                val typeMoreApps = object : TypeToken<MoreAppsData>() {}.type

                // All three fields are overwritten on every successful fetch, so a parameter that
                // matches its sentinel resets the stored object to null.
                this@Companion.updateData = Gson().fromJson(updateData, typeUpdate)
                this@Companion.transferData = Gson().fromJson(transferData, typeTransfer)
                this@Companion.moreAppsData = Gson().fromJson(moreAppsData, typeMoreApps)
            }
        }

        /**
         * Receives the instance explicitly from the listener, so it reads the same object that ran
         * the fetch even if the companion field is reassigned meanwhile.
         */
        private fun onExitFetchComplete(
            mFirebaseRemoteConfig: FirebaseRemoteConfig,
            task: Task<Boolean?>
        ) {
            if (task.isSuccessful) {
                // "0" is treated as no exit data, so exitNativeData keeps its previous value
                // instead of being cleared; for example "0" leaves the last parsed status, and
                // getExitType keeps returning it.
                val exitData =
                    if (mFirebaseRemoteConfig.getString(Companion.EXIT_AD) != "0")
                        mFirebaseRemoteConfig.getString(Companion.EXIT_AD)
                    else
                        null

                Log.e("TAG", "exit_data: " + exitData)

                val gson = Gson()
                val type = object : TypeToken<ExitData>() {}.type

                if (exitData != null) {
                    exitNativeData = gson.fromJson(exitData, type)
                }
            }
        }

        /**
         * The minimum fetch interval of 0 makes each call fetch from the server instead of reusing
         * a cached result.
         */
        fun fetchDataFromRemoteConfig(context: Context): Task<Boolean>? {
            FirebaseApp.initializeApp(context)
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()
            mFirebaseRemoteConfig?.setConfigSettingsAsync(configSettings)

            mFirebaseRemoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
            // Parsing happens later, in the listener, so the getters return their defaults until
            // this completes; a listener added to the returned task runs after it.
            return mFirebaseRemoteConfig?.fetchAndActivate()?.addOnCompleteListener { task -> onFetchComplete(task) }
        }

        /**
         * Uses a separate defaults resource and listener, but it reassigns the same
         * mFirebaseRemoteConfig field used by fetchDataFromRemoteConfig.
         */
        fun fetchDataFromRemoteConfigExit(context: Context) {
            FirebaseApp.initializeApp(context)
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build()

            mFirebaseRemoteConfig?.let {
                it.setConfigSettingsAsync(configSettings)
                it.setDefaultsAsync(R.xml.remote_config_defaults_exit)
                mFirebaseRemoteConfig?.fetchAndActivate()?.addOnCompleteListener { task ->
                    onExitFetchComplete(
                        it,
                        task
                    )
                }
            }
        }

        //Variable data
        @Throws(PackageManager.NameNotFoundException::class)
        fun isUpdateAvailable(): Boolean {
            // Reads only the first entry of the update list.
            val updateData = this.updateData ?: return false
            val versionCodeRemote = updateData.update[0].version_code

            // The remote version_code is parsed as a decimal integer; for example "42" against an
            // installed code of 41 gives true, while "" gives false without parsing.
            return (versionCodeRemote
                .isNotEmpty()) && (versionCodeRemote.toInt() > getVersionCode(WhiteBoardApp.instance))
        }

        fun isTransferAvailable(): Boolean {
            // The enable flag of the first transfer entry decides the result.
            val transferData = this.transferData ?: return false
            val transferStrRemote = transferData.transfer[0].enable
            // "" and "0" give false and "1" gives true; a null enable makes the safe call yield
            // null, and null != 0 is true.
            return if (transferStrRemote == "") false else transferStrRemote?.toInt() != 0
        }

        /**
         * The title, text and link getters below return "" only when nothing has been parsed;
         * otherwise they stringify the first entry's field.
         */
        fun getUpdateTitle(): String {
            if (updateData != null) {
                return updateData!!.update[0].update_title.toString()
            }
            return ""
        }

        fun getUpdateText(): String {
            if (updateData != null) {
                return updateData!!.update[0].update_text.toString()
            }
            return ""
        }

        fun getTransferTitle(): String {
            if (transferData != null) {
                return transferData!!.transfer[0].transfer_title.toString()
            }
            return ""
        }

        fun getTransferText(): String {
            if (transferData != null) {
                return transferData!!.transfer[0].transfer_text.toString()
            }
            return ""
        }

        fun getTransferLink(): String {
            if (transferData != null) {
                return transferData!!.transfer[0].link.toString()
            }
            return ""
        }

        /**
         * Returns 0 when there is no update data or update_type is absent; otherwise the string is
         * parsed, for example "2" gives 2.
         */
        fun getUpdateType(): Int {
            if (updateData != null) {
                val str = updateData!!.update[0].update_type
                if (str != null) {
                    return str.toInt()
                }
            }
            return 0
        }

        /**
         * Returns the parsed list itself, so changes made by a caller are seen by later calls
         * until the next fetch replaces it.
         */
        fun getMoreApps(): ArrayList<MoreAppsData.MoreAppsDetails> {
            if (moreAppsData != null) {
                val moreAppsList = moreAppsData!!.moreAppsList
                if (moreAppsList != null) {
                    return moreAppsList
                }
            }
            return ArrayList()
        }

        /**
         * Reads the integer status of the first exitads entry.
         */
        fun getExitType(): Int {
            if (exitNativeData != null) {
                val exitNativeDetails = exitNativeData!!.exitads
                val str = exitNativeDetails?.get(0)?.status

                if (str != null) {
                    return str
                }
            }
            // 2 is the fallback when no exit data has been parsed or the exitads array is absent.
            return 2
        }

        //Classes data
        class UpdateData {
            @SerializedName("_update comment")
            var update_comment: String? = null

            @SerializedName("update")
            var update: ArrayList<UpdateDetails> = ArrayList()

            /**
             * Every field of an update entry is kept as a string; isUpdateAvailable and
             * getUpdateType convert version_code and update_type to numbers.
             */
            class UpdateDetails {
                @SerializedName("version_code")
                var version_code: String = ""

                @SerializedName("update_title")
                var update_title: String? = null

                @SerializedName("update_text")
                var update_text: String? = null

                @SerializedName("update_type")
                var update_type: String? = null

            }
        }

        /**
         * Mirrors the transfer JSON: a comment string plus an array whose first element is the
         * only one the getters read.
         */
        class TransferData {

            @SerializedName("_transfer comment")
            var transfer_comment: String? = null

            @SerializedName("transfer")
            var transfer: ArrayList<TransferDetails> = ArrayList()

            class TransferDetails {
                @SerializedName("enable")
                var enable: String? = null

                @SerializedName("transfer_title")
                var transfer_title: String? = null

                @SerializedName("transfer_text")
                var transfer_text: String? = null

                @SerializedName("link")
                var link: String? = null
            }
        }

        /**
         * moreAppsList stays null when the JSON has no "otherapps" key, which getMoreApps turns
         * into an empty list.
         */
        class MoreAppsData {
            @SerializedName("otherapps")
            var moreAppsList: ArrayList<MoreAppsDetails>? = null

            class MoreAppsDetails {
                @SerializedName("app_name")
                var app_name: String? = null

                @SerializedName("app_desc")
                var app_desc: String? = null

                @SerializedName("app_icon_url")
                var app_icon_url: String? = null

                @SerializedName("app_package_name")
                var app_package_name: String? = null

                /**
                 * The JSON key is matched exactly as written here, so it differs from the property
                 * name app_feature_graphic.
                 */
                @SerializedName("app_feature_garphic")
                var app_feature_graphic: String? = null

                @SerializedName("app_short_url")
                var app_short_url: String? = null
            }
        }

        /**
         * Holds the parsed exit-ad parameter; only exitads is read, by getExitType.
         */
        class ExitData {
            @SerializedName("_exit_native_ads comment")
            var exitNativeComment: String? = null

            @SerializedName("exitads")
            var exitads: ArrayList<StatusDetails>? = null

            inner class StatusDetails {
                @SerializedName("status")
                var status = 0
            }
        }
    }
}

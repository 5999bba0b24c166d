/*
 * Wraps the single private preferences file WHITEBOARD_PREFS with typed getters and setters. The
 * getters return defValue when a key is absent. Each setter opens its own editor and calls
 * apply(). The companion holds the key names for brush and background settings.
 */
package com.telnoza.blackboard.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsManager private constructor(context: Context) {

    companion object {
        private const val PREFERENCES = "WHITEBOARD_PREFS"
        const val BRUSH_ALPHA = "brushAlpha"
        const val BRUSH_COLOR = "brushColor"
        const val BRUSH_PEN_TYPE = "brushPenType"
        const val BRUSH_SIZE = "brushSize"
        const val BG_SELECTED_COLOR = "bgColor"
        const val BG_SELECTED_POS = "bgColorPos"
        const val BG_SELECTED_PATH = "bgPath"

        /**
         * Synchronized only around construction, and every call builds a new wrapper. Wrappers
         * share data because all of them open the same file name.
         */
        @Synchronized
        fun newInstance(context: Context) = SharedPrefsManager(context)
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * A key stored with a different type throws ClassCastException instead of returning defValue.
     */
    fun getBoolean(key: String, defValue: Boolean) = preferences.getBoolean(key, defValue)

    fun getFloat(key: String, defValue: Float) = preferences.getFloat(key, defValue)

    fun getInt(key: String, defValue: Int) = preferences.getInt(key, defValue)

    fun getLong(key: String, defValue: Long) = preferences.getLong(key, defValue)

    fun getString(key: String, defValue: String?) = preferences.getString(key, defValue)

    /**
     * apply() updates memory at once and writes to disk later, so an immediate getBoolean sees the
     * new value.
     */
    fun putBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun putFloat(key: String, value: Float) = preferences.edit().putFloat(key, value).apply()

    fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
}

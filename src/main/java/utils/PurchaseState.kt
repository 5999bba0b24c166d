/*
 * Keeps the pro purchase flag as a boolean in SharedPrefsManager storage, reading false until it
 * is first set.
 */
package utils

import android.content.Context
import com.telnoza.blackboard.utils.SharedPrefsManager

/**
 * The stored purchase ("has_pro", the key the other screens read).
 */
class PurchaseState private constructor(context: Context) {

    private val prefs = SharedPrefsManager.newInstance(context)

    var isPurchased: Boolean
        get() = prefs.getBoolean("has_pro", false)
        set(value) = prefs.putBoolean("has_pro", value)

    companion object {
        // Each call makes a new instance on the application context, and the value lives only in
        // the prefs.
        fun getInstance(context: Context) = PurchaseState(context.applicationContext)
    }
}

/*
 * Runs the upgrade screen: onCreate starts a wobble on the buy button, creates a BillingHelper
 * with this activity as its listener, and queries the product id from the purchase_package string.
 * BillingHelper then answers through the listener methods. A listed product fills the price label.
 * History, purchase and acknowledgement results write the "has_pro" flag to SharedPrefsManager,
 * and failures write false. Most callbacks first call cancelPurchaseJob, and a purchase-dialog
 * click leaves for DrawBoardActivity.
 */
package com.telnoza.blackboard.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.telnoza.blackboard.R
import com.telnoza.blackboard.billing_helper.BillingHelper
import com.telnoza.blackboard.databinding.ActivityProBinding
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.showToast
import com.telnoza.blackboard.widgets.OnSingleClickListener

class ProActivity : AppCompatActivity(), BillingHelper.BillingStateListener {

    /**
     * Lazy, so the first use, in setContentView, inflates it, and every later use gets the same
     * view tree.
     */
    val binding: ActivityProBinding by lazy { ActivityProBinding.inflate(layoutInflater) }
    private val prefs: SharedPrefsManager by lazy { SharedPrefsManager.newInstance(this) }

    /**
     * Nullable and set only in onCreate, so each callback and onDestroy reach it through a safe
     * call.
     */
    private var billingHelper: BillingHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        btnAnimation()

        // also stores the helper before queryProduct runs, so any callback the query triggers
        // finds billingHelper already set.
        BillingHelper(this, this).also { billingHelper = it }.queryProduct(arrayListOf(getString(R.string.purchase_package)), true)

        binding.apply {
            imgBack.setOnClickListener(DialogTargetClickListener(this@ProActivity, 4))
            btnBuyNow.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View?) {
                    // Buys the same product id that was queried in onCreate.
                    billingHelper?.launchBilling(getString(R.string.purchase_package))
                }
            })

        }


    }


    private fun btnAnimation() {
        // The button moves from +10 px to -10 px on x. REVERSE makes each 300 ms pass run back the
        // other way, and 900000 repeats last about 75 hours (900000 × 300 ms). fillAfter holds the
        // last position.
        val animation = TranslateAnimation(10f, -10f, 0f, 0f).apply {
            duration = 300
            repeatCount = 900000
            repeatMode = Animation.REVERSE
            fillAfter = true
        }
        // One Animation instance drives both views, so the text and the button move in step.
        binding.txtBuyNow.startAnimation(animation)

        binding.btnBuyNow.startAnimation(animation)

    }

    override fun onBackPressed() {
        finish()
    }

    override fun onProductAvailable(productsList: List<BillingHelper.ProductInfo>) {
        billingHelper?.cancelPurchaseJob()

        Log.i("TAG_PRO", "ceck purchase...   1 :   " + prefs.getBoolean("has_pro", false))

        // Only the first product's price is shown.
        binding.txtPrice.text = productsList.firstOrNull()?.price.toString()
    }

    override fun onPurchasedHistory(purchasesList: List<PurchaseHistoryRecord>?) {
        billingHelper?.cancelPurchaseJob()
        // A null or empty history leaves the flag as it was, and any record sets it to true.
        purchasesList?.let {
            if (it.isNotEmpty()) {
                prefs.putBoolean("has_pro", true)
                Log.i("TAG_PRO", "ceck purchase...   3 :   " + prefs.getBoolean("has_pro", false))
            }
        }
    }

    override fun onProductPurchased(purchasesList: List<Purchase>, alreadyOwned: Boolean) {
        billingHelper?.cancelPurchaseJob()
        prefs.putBoolean("has_pro", true)
        Log.i("TAG_PRO", "ceck purchase...   2 :   " + prefs.getBoolean("has_pro", false))

    }

    override fun onConnectionFailed() {
        Log.e("TAG_PRO", "onConnectionFailed: ")
    }

    override fun onQueryProductFailed() {
        // A failed product query clears the flag, then tells the user.
        prefs.putBoolean("has_pro", false)
        Log.i("TAG_PRO", "ceck purchase...   4 :   " + prefs.getBoolean("has_pro", false))

        Log.e("TAG_PRO", "onQueryProductFailed: ")
        showToast("Product not available for purchase.")
    }

    override fun onPurchaseFailed() {
        Log.e("TAG_PRO", "onPurchaseFailed: ")
        prefs.putBoolean("has_pro", false)
        Log.i("TAG_PRO", "ceck purchase...   6 :   " + prefs.getBoolean("has_pro", false))
    }

    override fun onPurchaseAcknowledged() {
        billingHelper?.cancelPurchaseJob()
        Log.e("TAG_PRO", "onPurchaseAcknowledged: ")
        // The acknowledgement stores true, as onProductPurchased does.
        prefs.putBoolean("has_pro", true)
        Log.i("TAG_PRO", "ceck purchase...   5 :   " + prefs.getBoolean("has_pro", false))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the helper's purchase job when the screen is destroyed.
        billingHelper?.cancelPurchaseJob()
    }

    override fun onPurchaseDialogClicked() {
        billingHelper?.cancelPurchaseJob()
        Log.e("TAG_PRO", "onPurchaseDialogClicked: ")
        restartActivity()
    }

    private fun restartActivity() {
        // CLEAR_TOP removes the activities above an existing DrawBoardActivity in its task.
        // finish() is called before startActivity, so this screen is not kept in the back stack.
        val intent = Intent(this, DrawBoardActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        finish()
        startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun onButtonClick(activity: ProActivity, v: View?) {
            activity.onBackPressed()
        }
    }
}

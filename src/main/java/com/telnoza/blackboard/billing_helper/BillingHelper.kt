/*
 * Before any purchase, queryProduct connects on the main dispatcher, and once setup succeeds it
 * sends the product details query and, optionally, the history query. Their answers, and each
 * acknowledgement answer, land in the companion statics. The product details answer stores
 * productDetailsList, which launchBilling needs before it can start a purchase flow. Purchase
 * results come back through onPurchasesUpdated. Newly purchased items are reported, then
 * acknowledged, and a successful acknowledgement shows a dialog whose dismissal reports
 * onPurchaseDialogClicked. Only one of the two listeners is set, depending on the constructor, and
 * every callback uses ?., so only that one hears anything.
 */
package com.telnoza.blackboard.billing_helper

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.telnoza.blackboard.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * On the main thread the callback runs at once, before this returns; from any other thread it is
 * posted and runs later, after the caller has moved on.
 */
fun ensureMainThread(callback: () -> Unit) {
    if (isOnMainThread()) {
        callback()
    } else {
        Handler(Looper.getMainLooper()).post {
            callback()
        }
    }
}

/**
 * A thread without a looper gets null from myLooper, so it counts as not main.
 */
fun isOnMainThread(): Boolean {
    return Looper.myLooper() == Looper.getMainLooper()
}

/**
 * One-time product purchases through Play Billing for one screen. queryProduct (initBilling in the
 * older API) connects, asks for the products and, when asked, for the purchase history; the
 * answers reach the listener on the main thread. BillingResponseHandler, DialogClickDispatcher and
 * DialogDismissDispatcher hand the library's and the purchase dialog's answers to the statics below.
 */
class BillingHelper private constructor(
    private val activity: Activity,
    private val stateListener: BillingStateListener?,
    private val billingListener: BillingListener?
) : PurchasesUpdatedListener {

    constructor(activity: Activity, listener: BillingStateListener) : this(activity, listener, null)

    constructor(activity: Activity, listener: BillingListener) : this(activity, null, listener)

    /**
     * Purchase updates from a launched flow are delivered to this object's onPurchasesUpdated.
     */
    @JvmField
    val billingClient: BillingClient =
        BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()

    private val responseHandler = BillingResponseHandler(this)
    /**
     * Empty until a successful product details answer arrives; until then launchBilling finds
     * nothing and reports queryFailed.
     */
    private var productDetailsList: List<ProductDetails> = emptyList()
    private var purchaseJob: Job? = null

    /** True from queryProduct with the history check until the history answer or cancelPurchaseJob. */
    var isChecking = false
        private set

    interface BillingStateListener {
        fun onPurchasedHistory(purchasesList: List<PurchaseHistoryRecord>?)
        fun onProductAvailable(productsList: List<ProductInfo>)
        fun onPurchaseAcknowledged()
        fun onQueryProductFailed()
        fun onProductPurchased(purchasesList: List<Purchase>, alreadyOwned: Boolean)
        fun onPurchaseFailed()
        fun onPurchaseDialogClicked()
        fun onConnectionFailed()
    }

    /** The older listener (SplashScreenActivity). */
    interface BillingListener {
        fun onBillingSetupDone()
        fun onBillingReady()
        fun onQueryProductFailed()
        fun onProductAvailable(productInfo: ProductInfo)
        fun onConnectionFailed()
        fun onPurchaseCompleted()
        fun onPurchaseCancelled()
        fun onPurchaseFailed()
    }

    data class ProductInfo(val productId: String, val price: String?)

    /**
     * isChecking is set before the coroutine runs, so it is already true when this returns; a
     * second call starts another connection and replaces purchaseJob.
     */
    fun queryProduct(productIds: List<String>, checkHistory: Boolean) {
        isChecking = checkHistory
        purchaseJob = CoroutineScope(Dispatchers.Main).launch { connect(productIds, checkHistory) }
    }

    fun initBilling(productId: String, checkHistory: Boolean) = queryProduct(listOf(productId), checkHistory)

    /** Drops a connection not yet started and ends the running check; later answers still arrive. */
    fun cancelPurchaseJob() {
        purchaseJob?.cancel()
        purchaseJob = null
        isChecking = false
    }

    /**
     * connect does not suspend, so cancelling the job only stops it before it starts. The two
     * queries run in parallel, and onBillingReady fires as soon as they are sent, before either
     * answer arrives. Every product is queried as INAPP.
     */
    private fun connect(productIds: List<String>, checkHistory: Boolean) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingResponseCode.OK) {
                    connectionFailed()
                    return
                }
                billingListener?.onBillingSetupDone()
                val products = productIds.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                        .setProductType(BillingClient.ProductType.INAPP).build()
                }
                billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(products).build(), responseHandler
                )
                if (checkHistory) billingClient.queryPurchaseHistoryAsync(
                    QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    responseHandler
                )
                billingListener?.onBillingReady()
            }

            // A disconnect after a successful setup is reported like a failed setup; nothing
            // reconnects.
            override fun onBillingServiceDisconnected() = connectionFailed()
        })
    }

    /**
     * Clears isChecking because no history answer will follow.
     */
    private fun connectionFailed() {
        isChecking = false
        ensureMainThread {
            stateListener?.onConnectionFailed()
            billingListener?.onConnectionFailed()
        }
    }

    private fun queryFailed() = ensureMainThread {
        stateListener?.onQueryProductFailed()
        billingListener?.onQueryProductFailed()
    }

    /** A product the store has not offered in this session cannot be bought: the query failed. */
    fun launchBilling(productId: String) {
        // If the id was not among the returned details, this returns with queryFailed and no flow
        // is launched.
        val details = productDetailsList.firstOrNull { it.productId == productId } ?: return queryFailed()
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
        ).build()
        val result = billingClient.launchBillingFlow(activity, params)
        // A failed launch is routed through the same result handling with null purchases. For
        // example, ITEM_ALREADY_OWNED reports onProductPurchased with an empty list and
        // alreadyOwned true.
        if (result.responseCode != BillingResponseCode.OK) onPurchasesUpdated(result, null)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        when (billingResult.responseCode) {
            // OK with a null list reports nothing.
            BillingResponseCode.OK -> purchases?.let { handlePurchases(it) }
            BillingResponseCode.ITEM_ALREADY_OWNED -> ensureMainThread {
                stateListener?.onProductPurchased(purchases.orEmpty(), true)
                billingListener?.onPurchaseCompleted()
            }
            BillingResponseCode.USER_CANCELED -> ensureMainThread {
                stateListener?.onPurchaseFailed()
                billingListener?.onPurchaseCancelled()
            }
            else -> ensureMainThread {
                stateListener?.onPurchaseFailed()
                billingListener?.onPurchaseFailed()
            }
        }
    }

    /** Pending purchases wait; a purchased one is reported, then acknowledged if it is not yet. */
    private fun handlePurchases(purchases: List<Purchase>) {
        val purchased = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        // If every purchase is still pending, neither listener is called.
        if (purchased.isEmpty()) return
        ensureMainThread {
            stateListener?.onProductPurchased(purchased, false)
            billingListener?.onPurchaseCompleted()
        }
        // Only unacknowledged purchases get a request, and the dialog only appears on an
        // acknowledgement answer. With two purchased items, one already acknowledged, one request
        // is sent and at most one dialog is shown.
        purchased.filter { !it.isAcknowledged }.forEach {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken).build(), responseHandler
            )
        }
    }

    private fun showPurchaseDialog() {
        // No dialog is built for a finishing activity, so onPurchaseDialogClicked is not reported
        // then either.
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(R.string.congratulations)
            .setMessage(R.string.purchase_successful)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, DialogClickDispatcher(0))
            .setOnDismissListener(DialogDismissDispatcher(this, 0))
            .show()
    }

    companion object {
        @JvmStatic
        fun onDialogButtonClick(dialog: DialogInterface, which: Int) = dialog.dismiss()

        @JvmStatic
        fun onDialogDismiss(helper: BillingHelper, dialog: DialogInterface) {
            helper.stateListener?.onPurchaseDialogClicked()
        }

        @JvmStatic
        fun onAcknowledgePurchaseResult(helper: BillingHelper, billingResult: BillingResult) = ensureMainThread {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                helper.stateListener?.onPurchaseAcknowledged()
                helper.showPurchaseDialog()
            } else {
                helper.stateListener?.onPurchaseFailed()
                helper.billingListener?.onPurchaseFailed()
            }
        }

        @JvmStatic
        fun onProductDetailsResult(helper: BillingHelper, billingResult: BillingResult, list: List<ProductDetails>?) {
            // An OK answer with an empty list is treated as a failure, and productDetailsList
            // keeps its earlier value.
            if (billingResult.responseCode != BillingResponseCode.OK || list.isNullOrEmpty()) return helper.queryFailed()
            helper.productDetailsList = list
            // price is null for a product without one-time offer details.
            val products = list.map { ProductInfo(it.productId, it.oneTimePurchaseOfferDetails?.formattedPrice) }
            ensureMainThread {
                helper.stateListener?.onProductAvailable(products)
                // The older listener only sees the first product, in the order the answer lists
                // them.
                helper.billingListener?.onProductAvailable(products.first())
            }
        }

        /** A failed history query reports null: nothing is known about past purchases. */
        @JvmStatic
        fun onPurchaseHistoryResult(
            helper: BillingHelper,
            billingResult: BillingResult,
            list: List<PurchaseHistoryRecord>?
        ) {
            // Cleared before the callback is posted, so isChecking may already read false on
            // another thread while listeners have not yet heard.
            helper.isChecking = false
            val history = if (billingResult.responseCode == BillingResponseCode.OK) list.orEmpty() else null
            ensureMainThread {
                helper.stateListener?.onPurchasedHistory(history)
                // The older listener is told only when at least one past purchase exists; an empty
                // or failed history produces no call to it.
                if (!history.isNullOrEmpty()) helper.billingListener?.onPurchaseCompleted()
            }
        }
    }
}

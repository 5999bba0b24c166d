package com.telnoza.blackboard

import android.app.Activity
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.telnoza.blackboard.billing_helper.BillingHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BillingHelper on the billing stand-in: the answers of an unpaid user. */
@RunWith(RobolectricTestRunner::class)
class BillingHelperTest {
    private class Recorder : BillingHelper.BillingStateListener {
        val calls = mutableListOf<String>()
        override fun onPurchasedHistory(purchasesList: List<PurchaseHistoryRecord>?) { calls += "history ${purchasesList?.size}" }
        override fun onProductAvailable(productsList: List<BillingHelper.ProductInfo>) { calls += "products $productsList" }
        override fun onPurchaseAcknowledged() { calls += "acknowledged" }
        override fun onQueryProductFailed() { calls += "query failed" }
        override fun onProductPurchased(purchasesList: List<Purchase>, alreadyOwned: Boolean) { calls += "purchased" }
        override fun onPurchaseFailed() { calls += "purchase failed" }
        override fun onPurchaseDialogClicked() { calls += "dialog" }
        override fun onConnectionFailed() { calls += "connection failed" }
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val recorder = Recorder()
    private val helper = BillingHelper(activity, recorder)

    @After
    fun tearDown() {
        BillingClient.setStoreProducts(emptyList())
        BillingClient.setPurchaseHistory(emptyList())
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun nothingOfferedNothingBought() {
        helper.queryProduct(listOf("pro"), true)
        assertTrue(helper.isChecking)
        idle()
        assertEquals(listOf("query failed", "history 0"), recorder.calls)
        assertFalse(helper.isChecking)

        helper.launchBilling("pro")
        idle()
        assertEquals("query failed", recorder.calls.last())
    }

    @Test
    fun anOfferedProductShowsItsPriceButTheFlowIsCancelled() {
        BillingClient.setStoreProducts(listOf(ProductDetails("pro", "$2.99")))
        helper.queryProduct(listOf("pro"), true)
        idle()
        assertEquals(listOf("products [ProductInfo(productId=pro, price=\$2.99)]", "history 0"), recorder.calls)

        helper.launchBilling("pro")
        idle()
        assertEquals("purchase failed", recorder.calls.last())
        assertFalse(recorder.calls.contains("purchased"))
    }

    @Test
    fun aPastPurchaseIsReported() {
        BillingClient.setPurchaseHistory(listOf(PurchaseHistoryRecord("{\"productId\":\"pro\"}", "")))
        helper.queryProduct(listOf("pro"), true)
        idle()
        assertEquals("history 1", recorder.calls.last())
    }
}

/*
 * Opens ProActivity with a product list given through BillingClient.setStoreProducts. When a
 * product matches the purchase_package id, the test checks its price text; when none matches, it
 * checks the "Product not available for purchase." toast. Either way, a buy click must leave the
 * has_pro preference false and the screen open. The product list is set on the class, so tearDown
 * empties it after each test.
 */
package com.telnoza.blackboard

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.telnoza.blackboard.ui.activities.ProActivity
import com.telnoza.blackboard.utils.SharedPrefsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The Pro screen on the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class ProScreenTest {

    @After
    fun tearDown() {
        // The product list is shared across tests, so it is emptied before the next one runs.
        BillingClient.setStoreProducts(emptyList())
        stopKoin()
    }

    /**
     * One second of main-looper time lets the billing callbacks posted to the main thread reach
     * the screen.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun open(): ProActivity =
        Robolectric.buildActivity(ProActivity::class.java).setup().get().also { idle() }

    /**
     * Reads the has_pro flag from the same preferences the app writes; it defaults to false.
     */
    private fun hasPro(a: ProActivity) = SharedPrefsManager.newInstance(a).getBoolean("has_pro", false)

    @Test
    fun showsPriceAndBuyStaysUnpaid() {
        val id = RuntimeEnvironment.getApplication().getString(R.string.purchase_package)
        // The product id comes from R.string.purchase_package, so it matches the id the screen
        // asks for and its price is shown.
        BillingClient.setStoreProducts(listOf(ProductDetails(id, "$1.99")))
        val pro = open()
        assertEquals("$1.99", pro.binding.txtPrice.text.toString())

        pro.binding.btnBuyNow.performClick()
        idle()
        assertFalse(hasPro(pro))
        assertFalse(pro.isFinishing)
    }

    @Test
    fun noProductSaysNotAvailableAndBuyStaysUnpaid() {
        val pro = open()
        // With no product set, opening the screen alone already shows the toast.
        assertEquals("Product not available for purchase.", ShadowToast.getTextOfLatestToast())
        assertNotEquals("$1.99", pro.binding.txtPrice.text.toString())

        // The toast record is cleared, so the next assertion proves that the buy click shows a new
        // toast.
        ShadowToast.reset()
        pro.binding.btnBuyNow.performClick()
        idle()
        assertEquals("Product not available for purchase.", ShadowToast.getTextOfLatestToast())
        assertFalse(hasPro(pro))
    }
}

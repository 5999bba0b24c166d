/*
 * Lets one object be registered as the listener for three Play Billing results: purchase
 * acknowledgement, product details and purchase history. Each callback forwards its BillingResult,
 * and its list where there is one, unchanged to the matching static handler in BillingHelper. The
 * stored helper is passed as the first argument, so the handling logic stays in BillingHelper
 * while each result still reaches the instance that made the request.
 */
package com.telnoza.blackboard.billing_helper;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.List;

public final class BillingResponseHandler implements PurchaseHistoryResponseListener, AcknowledgePurchaseResponseListener, ProductDetailsResponseListener {
    public final BillingHelper helper;

    public BillingResponseHandler(BillingHelper billingHelper) {
        this.helper = billingHelper;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        BillingHelper.onAcknowledgePurchaseResult(this.helper, billingResult);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List list) {
        BillingHelper.onProductDetailsResult(this.helper, billingResult, list);
    }


    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List list) {
        BillingHelper.onPurchaseHistoryResult(this.helper, billingResult, list);
    }
}

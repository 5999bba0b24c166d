// A stand-in for the Play Billing Library (not served): a store that answers unpaid. It connects,
// offers only the products a test gave it (none by default), has no purchase history, and a
// purchase flow launched from the app ends USER_CANCELED (a product it offers) or ITEM_UNAVAILABLE
// (any other), never in a purchase. Every answer comes on the main
// looper, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<ProductDetails> storeProducts = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /** Test hook: the products the store offers from now on. */
    public static synchronized void setStoreProducts(List<ProductDetails> products) {
        storeProducts.clear();
        storeProducts.addAll(products);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Always connects with OK in this stub. The library binds to the Play Store service, which
        // can fail and later disconnect.
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                ProductDetails details = offered(product.productId);
                if (details != null) found.add(details);
            }
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK), found));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        // Always gives an empty history in this stub, where the library returns the user's past
        // purchases.
        post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), new ArrayList<>()));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
    }

    /**
     * No purchase screen opens in this stub, unlike the library, which shows Google Play's.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean offered = false;
        synchronized (BillingClient.class) {
            for (BillingFlowParams.ProductDetailsParams p : params.productDetailsParamsList) {
                if (p.productDetails != null && offered(p.productDetails.getProductId()) != null) offered = true;
            }
        }
        int code = offered ? BillingResponseCode.USER_CANCELED : BillingResponseCode.ITEM_UNAVAILABLE;
        post(() -> {
            if (purchasesUpdatedListener != null) purchasesUpdatedListener.onPurchasesUpdated(result(code), null);
        });
        return result(BillingResponseCode.OK);
    }

    private static ProductDetails offered(String productId) {
        for (ProductDetails details : storeProducts) {
            if (details.getProductId().equals(productId)) return details;
        }
        return null;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }
}

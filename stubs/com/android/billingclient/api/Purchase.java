// A stand-in for the Play Billing Library (not served): a purchase as the app reads it; the stand-in never
// makes one (a purchase flow launched from the app never ends in a purchase), only a test can.
package com.android.billingclient.api;

public abstract class Purchase {
    public abstract int getPurchaseState();

    public abstract String getPurchaseToken();

    public abstract boolean isAcknowledged();

    /**
     * The library also defines PENDING and UNSPECIFIED_STATE.
     */
    public @interface PurchaseState {
        int PURCHASED = 1;
    }
}

// A stand-in for the Play Billing Library (not served): a billing callback, called on the main looper.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}

// A stand-in for the Google Mobile Ads SDK (not served): events of a shown full-screen ad (never
// called here, as no ad loads).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError adError) {}

    public void onAdShowedFullScreenContent() {}
}

// A stand-in for the Google Mobile Ads SDK (not served): interstitial load result; only
// onAdFailedToLoad (no fill) is ever called here.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}

/*
 * When run, starts an interstitial ad for the stored activity through AdsUtils.Companion, choosing
 * one of two launch methods by variant.
 */
package com.telnoza.blackboard.utils;

import android.app.Activity;

public final class AdTaskRunnable implements Runnable {

    public final Activity activity;
    public final int variant;

    public AdTaskRunnable(Activity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only 0 selects launchInterstitialAd; every other value goes to launchInterstitialAdAx.
        switch (this.variant) {
            case 0:
                AdsUtils.Companion.launchInterstitialAd(this.activity);
                break;
            default:
                AdsUtils.Companion.launchInterstitialAdAx(this.activity);
                break;
        }
    }
}

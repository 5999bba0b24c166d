/*
 * Passes the interstitial's full-screen events back to SplashScreenActivity, reading and clearing
 * its interstitialAd field and starting its nextIntent.
 */
package com.telnoza.blackboard.ui.activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Events of the splash interstitial: once it is closed, or could not be shown, the splash opens
 * its next screen.
 */
public final class SplashAdCallback extends FullScreenContentCallback {
    public final SplashScreenActivity activity;

    public SplashAdCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        activity.interstitialAd = null;
        proceed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        activity.interstitialAd = null;
        proceed();
    }

    private void proceed() {
        // Acts at most once per activity: finish() makes isFinishing() true, so a later event
        // cannot start the next screen again. With no nextIntent set, nothing happens.
        if (activity.nextIntent != null && !activity.isFinishing()) {
            activity.startActivity(activity.nextIntent);
            activity.finish();
        }
    }
}

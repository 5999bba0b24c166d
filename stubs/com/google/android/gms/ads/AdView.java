// A stand-in for the Google Mobile Ads SDK (not served): a banner view that stays empty; loadAd ends
// in "no fill" (the listener's onAdFailedToLoad, on the main looper).
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The listener is read when the answer comes, as the SDK does, so one set after loadAd hears it. */
    public void loadAd(AdRequest request) {
        // Unlike the SDK, which throws IllegalStateException when size or unit id is unset, this
        // never checks them.
        NoFill.post(() -> {
            if (!destroyed && adListener != null) adListener.onAdFailedToLoad(NoFill.error());
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
    }
}

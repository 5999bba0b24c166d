/*
 * Receives a loaded native ad from the Google Mobile Ads SDK and passes it, with the stored
 * context and container, to one of several AdsUtils.Companion methods. The method is chosen by the
 * variant fixed at construction.
 */
package com.telnoza.blackboard.utils;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final Context context;
    public final FrameLayout container;
    /**
     * Selects the AdsUtils method in onNativeAdLoaded. It cannot change after construction because
     * the field is final.
     */
    public final int variant;

    public AdLoadedListener(Context context, FrameLayout frameLayout, int variant) {
        this.variant = variant;
        this.context = context;
        this.container = frameLayout;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        // Values 0 to 4 each pick their own method. Any other value, such as 5 or -1, falls to
        // renderNativeAd.
        switch (this.variant) {
            case 0:
                AdsUtils.Companion.displayNativeAd(this.context, this.container, nativeAd);
                break;
            case 1:
                AdsUtils.Companion.inflateNativeAd(this.context, this.container, nativeAd);
                break;
            case 2:
                AdsUtils.Companion.populateNativeAd(this.context, this.container, nativeAd);
                break;
            case 3:
                AdsUtils.Companion.bindNativeAd(this.context, this.container, nativeAd);
                break;
            case 4:
                AdsUtils.Companion.attachNativeAd(this.context, this.container, nativeAd);
                break;
            default:
                AdsUtils.Companion.renderNativeAd(this.context, this.container, nativeAd);
                break;
        }
    }
}

// A stand-in for the Google Mobile Ads SDK (not served): a banner size in dp, which nothing here
// reads; the anchored adaptive size is the given width by the SDK's smallest banner height.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /**
     * Unlike the SDK, drops width and height.
     */
    public AdSize(int width, int height) {}

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}

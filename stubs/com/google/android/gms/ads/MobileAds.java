// A stand-in for the Google Mobile Ads SDK (not served): the start-up calls, which have nothing to
// set up here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context) {}

    public static void setAppMuted(boolean muted) {}

    public static void setRequestConfiguration(RequestConfiguration configuration) {}
}

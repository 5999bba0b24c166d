// A stand-in for the Google Mobile Ads SDK (not served): there is no ad server here, so every load
// this stand-in gets ends in "no fill"; this helper makes that error and hands the callback to the
// main looper, as the SDK delivers its callbacks there.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {}

    /** The SDK's AdRequest.ERROR_CODE_NO_FILL error. */
    public static LoadAdError error() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads", null);
    }

    /** Runs the callback later on the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}

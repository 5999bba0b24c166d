// A stand-in for the Google Mobile Ads SDK (not served): the error of a failed load (here always
// code 3, no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain, AdError cause) {
        super(code, message, domain, cause);
    }
}

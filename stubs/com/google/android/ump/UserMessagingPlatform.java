// A stand-in for the User Messaging Platform SDK (not served): no consent form is required here.
// A consent update succeeds (on the main looper) and from then on ads may be requested; the state
// is kept in the app's preferences, as the SDK keeps it across starts.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final String PREFS = "ump_stand_in";
    private static final String CAN_REQUEST_ADS = "can_request_ads";

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new ConsentInformation() {
            @Override
            public boolean canRequestAds() {
                return prefs.getBoolean(CAN_REQUEST_ADS, false);
            }

            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener onSuccess,
                    OnConsentInfoUpdateFailureListener onFailure) {
                // The activity and parameters are ignored and onFailure is never called; the SDK
                // asks its server and can report failure.
                new Handler(Looper.getMainLooper()).post(() -> {
                    prefs.edit().putBoolean(CAN_REQUEST_ADS, true).apply();
                    onSuccess.onConsentInfoUpdateSuccess();
                });
            }
        };
    }

    /** No form is required, so the listener hears at once (on the main looper) that none was shown. */
    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}

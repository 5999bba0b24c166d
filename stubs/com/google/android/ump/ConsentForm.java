// A stand-in for the User Messaging Platform SDK (not served): the consent form, which is never
// required here.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}

/*
 * Receives both outcomes of a UMP consent-info update and forwards each one to a static
 * LauncherActivity method along with the stored activity. Failure passes on the FormError, and
 * success goes to the method that decides whether to show the consent form.
 */
package com.telnoza.blackboard.ui.activities;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * Held so that the static handlers know which activity instance to act on.
     */
    public final LauncherActivity activity;

    public ConsentUpdateListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        LauncherActivity.onConsentInfoUpdateFailed(activity, formError);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        LauncherActivity.showConsentFormIfRequired(activity);
    }
}

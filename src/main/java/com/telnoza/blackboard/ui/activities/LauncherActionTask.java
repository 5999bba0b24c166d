/*
 * Lets LauncherActivity post any of its eight steps as a Runnable, keyed by an int.
 */
package com.telnoza.blackboard.ui.activities;

// Runs one of the launcher's steps, chosen by type.
public final class LauncherActionTask implements Runnable {
    public final int type;
    public final LauncherActivity activity;

    public LauncherActionTask(LauncherActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Codes 0 to 6 map in order to continueExeAfterConcern, opening the next screen, the
        // ad-load timeout, requesting consent info, initialising mobile ads, loading the open ad
        // and showing it. Code 7, or any unlisted value, runs finishLaunch.
        switch (type) {
            case 0:
                LauncherActivity.continueExeAfterConcern(activity);
                return;
            case 1:
                LauncherActivity.openNextScreen(activity);
                return;
            case 2:
                LauncherActivity.onAdLoadTimeout(activity);
                return;
            case 3:
                LauncherActivity.requestConsentInfo(activity);
                return;
            case 4:
                LauncherActivity.initMobileAds(activity);
                return;
            case 5:
                LauncherActivity.loadOpenAd(activity);
                return;
            case 6:
                LauncherActivity.showOpenAd(activity);
                return;
            default:
                LauncherActivity.finishLaunch(activity);
                return;
        }
    }
}

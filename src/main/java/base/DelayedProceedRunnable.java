/*
 * Calls the splash's showAdOrProceed when run, so the choice between the ad and the next screen is
 * made at that moment, not when posted.
 */
package base;

import com.telnoza.blackboard.ui.activities.SplashScreenActivity;

/**
 * The splash's delayed step: shows the loaded ad or moves on.
 */
public final class DelayedProceedRunnable implements Runnable {
    public final SplashScreenActivity activity;

    public DelayedProceedRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showAdOrProceed();
    }
}

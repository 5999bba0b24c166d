/*
 * Calls the splash's startTargetActivity with the splash's own nextIntent, which is read when this
 * runs, not when the runnable is built.
 */
package base;

import com.telnoza.blackboard.ui.activities.SplashScreenActivity;

/**
 * Ends the splash's wait for its ad: moves on to the next screen.
 */
public final class AdWaitRunnable implements Runnable {
    public final SplashScreenActivity activity;

    public AdWaitRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startTargetActivity(activity.nextIntent);
    }
}

/*
 * Lets one object bound to a ScreenCastHomeActivity act as both a Task completion listener and an
 * Activity Result callback, forwarding each event to a static handler on that activity.
 */
package com.telnoza.blackboard.screen_casting.activities;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ScreenCastHomeResultListener implements OnCompleteListener, ActivityResultCallback {
    public final ScreenCastHomeActivity activity;

    @Override
    public final void onComplete(Task task) {
        ScreenCastHomeActivity.onCastContextReady(activity, task);
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The cast requires registration with a contract whose output is ActivityResult; any other
        // result type throws ClassCastException.
        ScreenCastHomeActivity.onMediaProjectionResult(activity, (ActivityResult)obj);
    }

    public ScreenCastHomeResultListener(final ScreenCastHomeActivity activity) {
        this.activity = activity;
    }
}

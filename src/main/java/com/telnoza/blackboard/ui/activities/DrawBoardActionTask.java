/*
 * Wraps a binding, an activity and a type code as a Runnable, so a single class can stand for any
 * of nine draw-board steps. Eight of the steps are static DrawBoardActivity methods, and the last
 * is FullscreenHideRunnable's transition.
 */
package com.telnoza.blackboard.ui.activities;

import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding;

// Runs one of the activity's binding tasks, chosen by type.
public final class DrawBoardActionTask implements Runnable {
    /**
     * All fields are final, so an instance runs the same step every time it is run or reposted.
     */
    public final int type;
    public final ActivityDrawBoardBinding binding;
    public final DrawBoardActivity activity;

    /**
     * Takes the binding before the activity. The constructor further down takes them in the
     * opposite order and sets the same fields, so either one builds an identical task.
     */
    public DrawBoardActionTask(ActivityDrawBoardBinding binding, DrawBoardActivity activity, int type) {
        this.type = type;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Types 0 to 7 map to the listed steps. Type 8 and any other value run the full-screen
        // layout step, so an out-of-range type is never rejected.
        switch (type) {
            case 0:
                DrawBoardActivity.restoreBrush(binding, activity);
                return;
            case 1:
                DrawBoardActivity.exitFullscreen(binding, activity);
                return;
            case 2:
                DrawBoardActivity.enterFullscreenPreR(binding, activity);
                return;
            case 3:
                DrawBoardActivity.exitFullscreenOnBack(binding, activity);
                return;
            case 4:
                DrawBoardActivity.exitFullscreenPreR(binding, activity);
                return;
            case 5:
                DrawBoardActivity.matchPenToColorBackground(binding, activity);
                return;
            case 6:
                DrawBoardActivity.matchPenToWhiteBackground(binding, activity);
                return;
            case 7:
                DrawBoardActivity.matchPenToBlackBackground(binding, activity);
                return;
            default:
                // Unlike the other cases, this one calls a static method on FullscreenHideRunnable
                // rather than on DrawBoardActivity.
                FullscreenHideRunnable.runFullscreenTransition(binding, activity);
                return;
        }
    }

    public DrawBoardActionTask(DrawBoardActivity activity, ActivityDrawBoardBinding binding, int type) {
        this.type = type;
        this.activity = activity;
        this.binding = binding;
    }
}

/*
 * Adapts View.OnApplyWindowInsetsListener to a static DrawBoardActivity method. It passes the
 * stored binding, activity and insets controller along with each insets callback.
 */
package com.telnoza.blackboard.ui.activities;

import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsControllerCompat;

import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding;

public final class DrawBoardInsetsListener implements View.OnApplyWindowInsetsListener {
    public final ActivityDrawBoardBinding binding;
    public final DrawBoardActivity activity;
    public final WindowInsetsControllerCompat controller;

    /**
     * The constructor takes the controller first, ahead of the binding and the activity, which
     * differs from the field declaration order.
     */
    public DrawBoardInsetsListener(WindowInsetsControllerCompat controller, ActivityDrawBoardBinding binding, DrawBoardActivity activity) {
        this.binding = binding;
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // The handler's returned insets are what this callback reports back for the view.
        return DrawBoardActivity.onApplyWindowInsets(binding, activity, controller, view, windowInsets);
    }
}

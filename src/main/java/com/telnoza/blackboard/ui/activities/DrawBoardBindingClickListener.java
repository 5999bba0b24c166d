package com.telnoza.blackboard.ui.activities;

import android.view.View;

import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding;

// Dispatches a click with the binding to one of the activity's handlers, chosen by type.
public final class DrawBoardBindingClickListener implements View.OnClickListener {
    public final int type;
    public final DrawBoardActivity activity;
    public final ActivityDrawBoardBinding binding;

    /**
     * The two-argument form always builds the full-screen listener, type 0.
     */
    public DrawBoardBindingClickListener(ActivityDrawBoardBinding binding, DrawBoardActivity activity) {
        type = 0;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // Type 1 leaves full screen. Type 2 or any unlisted value reaches the size settings handler.
        switch (type) {
            case 0:
                DrawBoardActivity.onFullScreenClick(binding, activity, view);
                return;
            case 1:
                DrawBoardActivity.onExitFullScreenClickPreR(binding, activity, view);
                return;
            default:
                DrawBoardActivity.onSizeSettingsClick(binding, activity, view);
                return;
        }
    }

    /**
     * Same argument order as the short form, with the handler chosen explicitly by type.
     */
    public DrawBoardBindingClickListener(ActivityDrawBoardBinding binding, DrawBoardActivity activity, int type) {
        this.type = type;
        this.binding = binding;
        this.activity = activity;
    }
}

package com.telnoza.blackboard.ui.activities;

import android.view.View;

// Dispatches a click to one of the activity's handlers, chosen by type.
public final class DrawBoardClickListener implements View.OnClickListener {
    public final int type;
    public final DrawBoardActivity activity;

    public DrawBoardClickListener(DrawBoardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 to 2 pick the colour pen, screen cast and exit "no" handlers. Type 3 and any
        // other value fall to the exit "yes" handler, so a bad type is never rejected.
        switch (type) {
            case 0:
                DrawBoardActivity.onColorPenClick(activity, view);
                return;
            case 1:
                DrawBoardActivity.onScreenCastClick(activity, view);
                return;
            case 2:
                DrawBoardActivity.onExitNoClick(activity, view);
                return;
            default:
                DrawBoardActivity.onExitYesClick(activity, view);
                return;
        }
    }
}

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
        // Types 0 to 2 pick the setup, menu and action handlers. Type 3 and any other value fall
        // to the option handler, so a bad type is never rejected.
        switch (type) {
            case 0:
                DrawBoardActivity.onSetupButtonClick(activity, view);
                return;
            case 1:
                DrawBoardActivity.onMenuButtonClick(activity, view);
                return;
            case 2:
                DrawBoardActivity.onActionButtonClick(activity, view);
                return;
            default:
                DrawBoardActivity.onOptionButtonClick(activity, view);
                return;
        }
    }
}

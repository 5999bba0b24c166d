package com.telnoza.blackboard.ui.activities;

import android.content.DialogInterface;

public final class DrawBoardDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final DrawBoardActivity activity;

    public DrawBoardDialogClickListener(DrawBoardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Type 0 is the permission dialog; any other type gets the clear-all handler. The pressed
        // button, which, is passed through as is.
        switch (type) {
            case 0:
                DrawBoardActivity.onPermissionDialogButtonClick(activity, dialogInterface, which);
                return;
            default:
                DrawBoardActivity.onClearAllYesClick(activity, dialogInterface, which);
                return;
        }
    }
}

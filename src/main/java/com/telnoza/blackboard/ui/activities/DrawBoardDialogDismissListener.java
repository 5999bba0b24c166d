/*
 * Dismiss listener that forwards the closed dialog and the stored activity to one of two
 * DrawBoardActivity handlers.
 */
package com.telnoza.blackboard.ui.activities;

import android.content.DialogInterface;

public final class DrawBoardDialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final DrawBoardActivity activity;

    public DrawBoardDialogDismissListener(DrawBoardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Type 0 goes to the exit-dialog handler. Any other value, not only 1, goes to the general
        // dismiss handler.
        switch (type) {
            case 0:
                DrawBoardActivity.onExitDialogDismiss(activity, dialogInterface);
                return;
            default:
                DrawBoardActivity.onDialogDismiss(activity, dialogInterface);
                return;
        }
    }
}

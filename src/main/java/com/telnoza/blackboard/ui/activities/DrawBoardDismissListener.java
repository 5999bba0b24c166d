/*
 * Stateless dismiss listener that passes the dismissed dialog to DrawBoardActivity's static
 * permission-dialog handler. It holds no activity reference.
 */
package com.telnoza.blackboard.ui.activities;

import android.content.DialogInterface;

public final class DrawBoardDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DrawBoardActivity.onPermissionDialogDismiss(dialogInterface);
    }
}

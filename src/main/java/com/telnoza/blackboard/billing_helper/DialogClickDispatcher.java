/*
 * Lets one listener class serve several dialogs: the selector fixed at construction picks which
 * static handler gets the dialog and the clicked button. Selector 0 goes to BillingHelper and 1 to
 * DrawBoardActivity; any other value, including negatives, falls through to MoreActivity.
 */
package com.telnoza.blackboard.billing_helper;

import android.content.DialogInterface;

import com.telnoza.blackboard.ui.activities.DrawBoardActivity;
import com.telnoza.blackboard.ui.activities.MoreActivity;

public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    public final int selector;

    public DialogClickDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (selector) {
            case 0:
                BillingHelper.onDialogButtonClick(dialogInterface, which);
                return;
            case 1:
                DrawBoardActivity.onConfirmDialogClick(dialogInterface, which);
                return;
            default:
                MoreActivity.onDialogOkClick(dialogInterface, which);
                return;
        }
    }
}

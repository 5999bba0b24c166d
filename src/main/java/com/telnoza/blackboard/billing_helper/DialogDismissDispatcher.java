/*
 * Sends a dialog's dismissal to a static handler chosen by selector, along with the stored target
 * cast to that handler's class. Selector 0 needs target to be a BillingHelper and any other value
 * needs a MoreActivity; otherwise the cast throws ClassCastException.
 */
package com.telnoza.blackboard.billing_helper;

import android.content.DialogInterface;

import com.telnoza.blackboard.ui.activities.MoreActivity;

public final class DialogDismissDispatcher implements DialogInterface.OnDismissListener {
    public final int selector;
    public final Object target;

    public DialogDismissDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.selector) {
            case 0:
                BillingHelper.onDialogDismiss((BillingHelper) target, dialog);
                return;
            default:
                MoreActivity.onRatingDismiss((MoreActivity) target, dialog);
                return;
        }
    }
}

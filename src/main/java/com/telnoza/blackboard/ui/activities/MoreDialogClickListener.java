/*
 * Click listener for two dialog buttons on MoreActivity, passing the dialog and the activity to
 * the chosen handler.
 */
package com.telnoza.blackboard.ui.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class MoreDialogClickListener implements View.OnClickListener {
    public final int type;
    public final AlertDialog dialog;
    public final MoreActivity activity;

    /**
     * The dialog-first argument order fixes type 1, the rate-us handler. The activity-first
     * constructor below fixes type 0, rate later. Swapping the arguments therefore switches which
     * button action runs.
     */
    public MoreDialogClickListener(AlertDialog dialog, MoreActivity activity) {
        type = 1;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                MoreActivity.onRateLaterClick(dialog, activity, view);
                return;
            default:
                MoreActivity.onRateUsClick(dialog, activity, view);
                return;
        }
    }

    /**
     * Activity-first order fixes type 0, so clicks reach onRateLaterClick.
     */
    public MoreDialogClickListener(MoreActivity activity, AlertDialog dialog) {
        type = 0;
        this.activity = activity;
        this.dialog = dialog;
    }
}

/*
 * Sends a click to a static handler on one of five screens. The single stored target is cast to
 * the class that handler takes.
 */
package com.telnoza.blackboard.ui.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

// Click listener shared by several screens; the target's class depends on type.
public final class DialogTargetClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public DialogTargetClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 needs an AlertDialog, type 1 a MoreAppsActivity, type 2 an OnboardingActivity and
        // type 3 a PrivacyPolicyActivity. Type 4 and any other value treat the target as a
        // ProActivity. A wrong pairing throws ClassCastException only when the view is clicked.
        switch (type) {
            case 0:
                DrawBoardActivity.onTextDialogCancelClick((AlertDialog) target, view);
                return;
            case 1:
                MoreAppsActivity.onButtonClick((MoreAppsActivity) target, view);
                return;
            case 2:
                OnboardingActivity.onButtonClick((OnboardingActivity) target, view);
                return;
            case 3:
                PrivacyPolicyActivity.onButtonClick((PrivacyPolicyActivity) target, view);
                return;
            default:
                ProActivity.onButtonClick((ProActivity) target, view);
                return;
        }
    }
}

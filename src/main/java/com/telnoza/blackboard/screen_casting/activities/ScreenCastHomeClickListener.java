/*
 * Routes a click to one of two static handlers on ScreenCastHomeActivity, chosen by the action
 * code fixed at construction: 0 calls onCardCastingClick and any other value calls onBackClick,
 * passing the activity and the clicked view.
 */
package com.telnoza.blackboard.screen_casting.activities;

import android.view.View;

public final class ScreenCastHomeClickListener implements View.OnClickListener {
    public final int action;
    public final ScreenCastHomeActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            default: {
                ScreenCastHomeActivity.onBackClick(activity, view);
                return;
            }
            case 0: {
                ScreenCastHomeActivity.onCardCastingClick(activity, view);
            }
        }
    }

    public ScreenCastHomeClickListener(final ScreenCastHomeActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }
}

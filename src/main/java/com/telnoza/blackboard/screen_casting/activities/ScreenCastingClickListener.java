/*
 * Routes a click to a static handler on ScreenCastingActivity picked by the action code given at
 * construction: 0 goes to onSmartTvClick, 1 to onWebBrowserClick and every other value to
 * onBackClick, each receiving the activity and the clicked view.
 */
package com.telnoza.blackboard.screen_casting.activities;

import android.view.View;

public final class ScreenCastingClickListener implements View.OnClickListener {
    public final int action;
    public final ScreenCastingActivity activity;

    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            default: {
                ScreenCastingActivity.onBackClick(activity, view);
                return;
            }
            case 1: {
                ScreenCastingActivity.onWebBrowserClick(activity, view);
                return;
            }
            case 0: {
                ScreenCastingActivity.onSmartTvClick(activity, view);
                return;
            }
        }
    }

    public ScreenCastingClickListener(final ScreenCastingActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }
}

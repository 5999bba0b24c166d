/*
 * Click listener for MoreActivity's star handlers, with each instance tied to one star by its
 * type.
 */
package com.telnoza.blackboard.ui.activities;

import android.view.View;

public final class MoreClickListener implements View.OnClickListener {
    public final int type;
    public final MoreActivity activity;

    public MoreClickListener(MoreActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 to 3 reach onStar1Click through onStar4Click. Type 4 and any other value reach
        // onStar5Click, so an out-of-range type is never rejected.
        switch (type) {
            case 0:
                MoreActivity.onStar1Click(activity, view);
                return;
            case 1:
                MoreActivity.onStar2Click(activity, view);
                return;
            case 2:
                MoreActivity.onStar3Click(activity, view);
                return;
            case 3:
                MoreActivity.onStar4Click(activity, view);
                return;
            default:
                MoreActivity.onStar5Click(activity, view);
                return;
        }
    }
}

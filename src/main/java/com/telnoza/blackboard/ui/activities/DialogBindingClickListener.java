/*
 * Routes a view click to one of three static DrawBoardActivity handlers, passing two stored
 * objects, the activity and the clicked view.
 */
package com.telnoza.blackboard.ui.activities;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.WindowInsetsControllerCompat;

import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding;
import com.telnoza.blackboard.databinding.TextAddDialogBinding;

// The meaning of first and second depends on type.
public final class DialogBindingClickListener implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;
    public final DrawBoardActivity activity;

    /**
     * The parameter order is first, second, activity, then type, and callers must match the pair
     * to the type they pass.
     */
    public DialogBindingClickListener(Object first, Object second, DrawBoardActivity activity, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Types 0 and 1 expect first to be a WindowInsetsControllerCompat and second an
        // ActivityDrawBoardBinding. Any other type expects a TextAddDialogBinding and an
        // AlertDialog. A mismatch surfaces only here, as a ClassCastException at click time.
        switch (type) {
            case 0:
                DrawBoardActivity.toggleFullScreen((WindowInsetsControllerCompat) first, (ActivityDrawBoardBinding) second, activity, view);
                return;
            case 1:
                DrawBoardActivity.onExitFullScreenClick((WindowInsetsControllerCompat) first, (ActivityDrawBoardBinding) second, activity, view);
                return;
            default:
                DrawBoardActivity.onTextDialogAddClick((TextAddDialogBinding) first, (AlertDialog) second, activity, view);
                return;
        }
    }
}

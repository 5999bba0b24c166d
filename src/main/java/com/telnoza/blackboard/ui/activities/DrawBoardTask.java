package com.telnoza.blackboard.ui.activities;

import com.telnoza.blackboard.databinding.ActivityDrawBoardBinding;

// Runs one of two binding callbacks of the draw board, chosen by type.
public final class DrawBoardTask implements Runnable {
    public final int type;
    public final ActivityDrawBoardBinding binding;
    public final int value;

    public DrawBoardTask(ActivityDrawBoardBinding binding, int value, int type) {
        this.type = type;
        this.binding = binding;
        this.value = value;
    }

    @Override
    public final void run() {
        // Type 0 is the top inset on R and above. Every other value, not just 1, falls to the
        // pre-R top inset.
        switch (type) {
            case 0:
                DrawBoardActivity.applyTopInset(binding, value);
                return;
            default:
                DrawBoardActivity.applyTopInsetPreR(binding, value);
                return;
        }
    }
}

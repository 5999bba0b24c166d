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
        // Type 0 selects the full-screen visibility callback. Every other value, not just 1, falls
        // to the view visibility callback.
        switch (type) {
            case 0:
                DrawBoardActivity.applyFullScreenVisibility(binding, value);
                return;
            default:
                DrawBoardActivity.applyViewVisibility(binding, value);
                return;
        }
    }
}

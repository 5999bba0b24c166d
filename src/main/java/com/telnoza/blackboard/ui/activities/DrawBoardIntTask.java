package com.telnoza.blackboard.ui.activities;

// Runs one of two activity callbacks taking an int, chosen by type.
public final class DrawBoardIntTask implements Runnable {
    public final int type;
    public final DrawBoardActivity activity;
    public final int value;

    public DrawBoardIntTask(DrawBoardActivity activity, int value, int type) {
        this.type = type;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        // Type 0 handles the system UI visibility change. Any other type goes to
        // onViewValueChanged, so unknown types are not rejected.
        switch (type) {
            case 0:
                DrawBoardActivity.onSystemUiVisibilityChanged(activity, value);
                return;
            default:
                DrawBoardActivity.onViewValueChanged(activity, value);
                return;
        }
    }
}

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
        // Type 0 is the bottom inset on R and above. Any other type goes to
        // applyBottomInsetPreR, so unknown types are not rejected.
        switch (type) {
            case 0:
                DrawBoardActivity.applyBottomInset(activity, value);
                return;
            default:
                DrawBoardActivity.applyBottomInsetPreR(activity, value);
                return;
        }
    }
}

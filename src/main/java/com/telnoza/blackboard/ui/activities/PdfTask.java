package com.telnoza.blackboard.ui.activities;

public final class PdfTask implements Runnable {
    public final int type;
    public final PdfActivity activity;

    public PdfTask(PdfActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Type 0 runs closeWithoutPdf (closes the screen after a pick that gave no PDF); any other
        // value runs allowBack.
        switch (type) {
            case 0:
                PdfActivity.closeWithoutPdf(activity);
                return;
            default:
                PdfActivity.allowBack(activity);
                return;
        }
    }
}

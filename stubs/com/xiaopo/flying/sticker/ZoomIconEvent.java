// A working replacement for the sticker library's ZoomIconEvent (not served on Maven Central):
// dragging the icon scales and turns the selected sticker about its centre. Own code.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        stickerView.onZoomStarted();
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.onZoomFinished();
    }
}

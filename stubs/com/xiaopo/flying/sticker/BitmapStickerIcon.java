// A working replacement for the sticker library's BitmapStickerIcon (not served on Maven Central):
// a round handle drawn at one corner of the selected sticker; a touch on it goes to its
// StickerIconEvent. Own code written from the app's calls (constructor (Drawable, gravity),
// iconEvent, iconRadius). The radius is in dp.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

public class BitmapStickerIcon implements StickerIconEvent {

    public static final float DEFAULT_ICON_RADIUS = 12f;

    @Nullable
    private final Drawable drawable;
    /** Corner of the sticker the icon sits on: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom. */
    private final int gravity;
    private float iconRadius = DEFAULT_ICON_RADIUS;
    @Nullable
    private StickerIconEvent iconEvent;
    private float x;
    private float y;

    public BitmapStickerIcon(@Nullable Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public int getPosition() {
        return gravity;
    }

    public float getIconRadius() {
        return iconRadius;
    }

    public void setIconRadius(float iconRadius) {
        this.iconRadius = iconRadius;
    }

    @Nullable
    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(@Nullable StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    float getX() {
        return x;
    }

    float getY() {
        return y;
    }

    void setCenter(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Draws the handle at its centre with the given radius in pixels. */
    void draw(Canvas canvas, Paint paint, float radiusPx) {
        canvas.drawCircle(x, y, radiusPx, paint);
        if (drawable != null) {
            drawable.setBounds((int) (x - radiusPx), (int) (y - radiusPx),
                    (int) (x + radiusPx), (int) (y + radiusPx));
            drawable.draw(canvas);
        }
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionDown(stickerView, event);
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionMove(stickerView, event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) iconEvent.onActionUp(stickerView, event);
    }
}

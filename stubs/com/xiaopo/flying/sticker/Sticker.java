// A working replacement for the sticker library's Sticker (not served on Maven Central): an item
// drawn by StickerView through its own matrix, with a horizontal flip flag. Own code written from
// the app's calls (getMatrix, setMatrix, isFlippedHorizontally) and what StickerView needs.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private boolean isFlippedHorizontally;

    /** The live matrix: it maps the sticker's own (0,0,width,height) box onto the view. */
    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    /** Copies the given matrix; null resets it. */
    public Sticker setMatrix(@Nullable Matrix matrix) {
        this.matrix.set(matrix);
        return this;
    }

    public boolean isFlippedHorizontally() {
        return isFlippedHorizontally;
    }

    public Sticker setFlippedHorizontally(boolean flippedHorizontally) {
        isFlippedHorizontally = flippedHorizontally;
        return this;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own box; the caller has applied the matrix and the flip. */
    protected abstract void drawContent(@NonNull Canvas canvas);

    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (isFlippedHorizontally) {
            canvas.scale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    /** The four corners in view coordinates: left-top, right-top, left-bottom, right-bottom. */
    @NonNull
    public float[] getMappedBoundPoints() {
        float[] pts = {0f, 0f, getWidth(), 0f, 0f, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(pts);
        return pts;
    }

    @NonNull
    public PointF getMappedCenterPoint() {
        float[] pts = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pts);
        return new PointF(pts[0], pts[1]);
    }

    /** True when the view point (x, y) falls inside the sticker's (possibly rotated) box. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0f && pt[0] <= getWidth() && pt[1] >= 0f && pt[1] <= getHeight();
    }
}

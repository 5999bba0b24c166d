// A working replacement for the GestureViewBinder helper (not served on Maven Central): bind()
// makes the touches that reach a group (those its children leave) pan its target view with one
// finger and pinch-zoom it about the fingers with two. Own code written from the app's one call,
// bind(Context, ViewGroup, View).
package com.jarvislau.destureviewbinder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class GestureViewBinderJarVis {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 5f;

    private final View targetView;
    private final ScaleGestureDetector scaleGestureDetector;
    private float lastX;
    private float lastY;

    public static GestureViewBinderJarVis bind(@NonNull Context context, @NonNull ViewGroup viewGroup,
                                               @NonNull View targetView) {
        return new GestureViewBinderJarVis(context, viewGroup, targetView);
    }

    @SuppressLint("ClickableViewAccessibility")
    private GestureViewBinderJarVis(Context context, ViewGroup viewGroup, View targetView) {
        this.targetView = targetView;
        scaleGestureDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(@NonNull ScaleGestureDetector detector) {
                        zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        viewGroup.setOnTouchListener((v, event) -> onTouch(event));
    }

    private boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        // The fingers' centre, leaving out a finger that is going up.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0f;
        float sumY = 0f;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skip) continue;
            sumX += event.getX(i);
            sumY += event.getY(i);
            count++;
        }
        float focusX = count > 0 ? sumX / count : lastX;
        float focusY = count > 0 ? sumY / count : lastY;
        if (action == MotionEvent.ACTION_MOVE) {
            // Pan first, then zoom about the new centre, so the board point under the fingers
            // stays under them.
            targetView.setTranslationX(targetView.getTranslationX() + focusX - lastX);
            targetView.setTranslationY(targetView.getTranslationY() + focusY - lastY);
        }
        lastX = focusX;
        lastY = focusY;
        scaleGestureDetector.onTouchEvent(event);
        return true;
    }

    /** Scales the target by factor, keeping the group point (focusX, focusY) where it is. */
    private void zoom(float factor, float focusX, float focusY) {
        float oldScale = targetView.getScaleX();
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, oldScale * factor));
        factor = newScale / oldScale;
        targetView.setPivotX(0f);
        targetView.setPivotY(0f);
        float originX = targetView.getLeft() + targetView.getTranslationX();
        float originY = targetView.getTop() + targetView.getTranslationY();
        targetView.setScaleX(newScale);
        targetView.setScaleY(newScale);
        targetView.setTranslationX(focusX - factor * (focusX - originX) - targetView.getLeft());
        targetView.setTranslationY(focusY - factor * (focusY - originY) - targetView.getTop());
    }
}

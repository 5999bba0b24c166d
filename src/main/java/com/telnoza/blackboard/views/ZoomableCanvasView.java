package com.telnoza.blackboard.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Freehand strokes all share one paint. The zoom is applied only at draw time, around pivotPoint.
 */
public class ZoomableCanvasView extends View {
    private static final String STATE_SCALE = "instance_state_scale";
    private static final String STATE_SUPER = "instance_state_super";
    private Paint drawingPaint;
    private float currentScale = 1.0f;
    private ScaleGestureDetector scaleGestureDetector;
    private List<Path> objectPaths = new ArrayList<>();
    // The points (x, y, x, y...) of each path: a Path cannot be serialized into the saved state.
    private ArrayList<ArrayList<Float>> objectPoints = new ArrayList<>();
    private float scaleFactor = 1.0f;
    private PointF pivotPoint;

    public ZoomableCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        drawingPaint = new Paint();
        drawingPaint.setColor(Color.BLACK);
        drawingPaint.setStyle(Paint.Style.STROKE);
        drawingPaint.setStrokeWidth(5);

        scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleListener());
        pivotPoint = new PointF(); // Initialize the pivot point
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Only the canvas is scaled, so stored paths are in unzoomed coordinates (onTouchEvent maps
        // each touch back through the zoom). The save/restore pair keeps the zoom out of later
        // drawing.
        canvas.scale(currentScale, currentScale, pivotPoint.x, pivotPoint.y);

        for (Path path : objectPaths) {
            canvas.drawPath(path, drawingPaint);
        }

        canvas.restore();
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentScale = bundle.getFloat(STATE_SCALE);

            objectPoints = (ArrayList<ArrayList<Float>>) bundle.getSerializable("object_paths");
            // Each path is drawn again through its saved points.
            objectPaths = new ArrayList<>();
            for (ArrayList<Float> points : objectPoints) {
                Path path = new Path();
                path.moveTo(points.get(0), points.get(1));
                for (int i = 2; i < points.size(); i += 2) path.lineTo(points.get(i), points.get(i + 1));
                objectPaths.add(path);
            }
            Log.i("TAG", "onTouchEvent: .. Restore the paths");

            // The superclass gets back its own nested state, not the wrapping Bundle.
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Super state is nested under STATE_SUPER so onRestoreInstanceState can unwrap it.
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        bundle.putFloat(STATE_SCALE, currentScale);

        bundle.putSerializable("object_paths", objectPoints);
        Log.i("TAG", "onTouchEvent: .. Save the paths");

        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is not checked; moves with a second finger down (a pinch) extend
        // no path below.
        scaleGestureDetector.onTouchEvent(event);
        // The canvas is drawn zoomed about pivotPoint, so the touch is mapped back through it.
        float x = pivotPoint.x + (event.getX() - pivotPoint.x) / currentScale;
        float y = pivotPoint.y + (event.getY() - pivotPoint.y) / currentScale;

        // getAction() keeps the pointer-index bits, so second-finger ACTION_POINTER_DOWN/UP events
        // match none of these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("TAG", "onTouchEvent: .. DOWN");

                Path path = new Path();
                path.moveTo(x, y);
                objectPaths.add(path);
                objectPoints.add(new ArrayList<>(Arrays.asList(x, y)));
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("TAG", "onTouchEvent: .. MOVE");

                if (event.getPointerCount() > 1) break;
                // Requires an ACTION_DOWN to have added a path first; with an empty list this
                // index is -1.
                objectPaths.get(objectPaths.size() - 1).lineTo(x, y);
                objectPoints.get(objectPoints.size() - 1).addAll(Arrays.asList(x, y));
                break;
            case MotionEvent.ACTION_UP:
                Log.i("TAG", "onTouchEvent: .. UP");
                break;
        }

        invalidate();
        return true;
    }

    public void zoomIn() {
        // Each step is a factor of 1.2: two zoomIns give 1.44, and zoomIn then zoomOut returns to
        // about 1.0.
        currentScale *= 1.2f;
        invalidate();
    }

    public void zoomOut() {
        currentScale /= 1.2f;
        invalidate();
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // scaleFactor accumulates across pinches (it is only logged); each pinch step multiplies
            // currentScale, so a zoomIn/zoomOut or restored level carries on.
            scaleFactor *= detector.getScaleFactor();

            Log.i("TAG", "onTouchEvent: .. scaleFactor: " + " " + scaleFactor);

            currentScale *= detector.getScaleFactor();
            // Set the pivot point to the focus point of the gesture
            pivotPoint.set(detector.getFocusX(), detector.getFocusY());

            return true;
        }
    }
}

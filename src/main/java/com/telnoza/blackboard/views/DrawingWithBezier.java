/*
 * Draws freehand strokes and geometric shapes onto an off-screen bitmap and shows that bitmap plus
 * the stroke in progress. A tool setter clears every flag through setAllToFalse and then turns on
 * a single tool flag. Touches arrive through onTouchEvent and handleTouch. touchDown makes a fresh
 * bitmap seeded from lastBitmap and resets the path and paints. touchMove runs every shape
 * routine, but each one acts only when its own flag and mode allow. touchUp paints the result into
 * the bitmap, records the path in history and keeps the bitmap as the base for the next stroke,
 * while undo and redo wipe the bitmap and replay history onto it.
 */
package com.telnoza.blackboard.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telnoza.blackboard.R;
import com.telnoza.blackboard.interfaces.DrawStartedListener;
import com.telnoza.blackboard.screen_casting.services.InteropUtils;
import com.telnoza.blackboard.utils.BitmapUtilKt;
import com.telnoza.blackboard.utils.SizeUtilsKt;

/**
 * Tool state is one Boolean flag per tool plus mMode. Every tool setter clears all flags first, so
 * after any setter exactly one tool flag is true. touchMove then hands each event to whichever
 * routine's flag is set.
 */
public class DrawingWithBezier extends View {

    /**
     * Fixed x and y corner radius in pixels, used only by drawCornerRectangle for both the stored
     * path and the direct drawRoundRect call.
     */
    public final int cornerRadius = 50;
    public final Context context;
    public DrawStartedListener drawStartedListener;
    /**
     * Ordered list of committed strokes with their paints and scale. undo and redo replay it onto
     * the bitmap, and clear either replaces it or empties it.
     */
    public PaintModel history;
    /**
     * Off-screen ARGB bitmap that the canvas field draws into. newCanvas replaces it on every
     * touchDown and on every shape move, so a shape preview is redrawn from scratch each time.
     */
    public Bitmap bitmap;
    /**
     * Committed image that newCanvas copies into each fresh bitmap. touchUp, undo and redo point
     * it at the current bitmap, and clear swaps it for an empty one.
     */
    public Bitmap lastBitmap;
    /**
     * These are boxed Booleans, so unboxing a null would throw. init assigns every one of them
     * before any touch or draw can read them.
     */
    public Boolean startMove, startBrush, startSelection, startLine, startArrow, startArrow2, startHexagon,
            startOctagon, startPentagon, startTrapezoid, startOval, startCircle, startRectangle,
            startCornerRectangle, startRightTriangle, startTriangle, startStar, startRhombus, startCylinder, startCross,
            startRing, startScaleneTriangle, startLabel, startKite, startParallelogram, startLaser, startMarker, fillMode;
    private static final String STATE_SCALE = "instance_state_scale";
    private static final String STATE_SUPER = "instance_state_super";
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * brushSize and brushColor stay 0 until setSize and setColor are called. alphaPen is a 0 to
     * 255 alpha that initialize applies to the gesture and marker paints.
     */
    private int brushSize, defaultEraserSize, brushColor, alphaPen = 255;
    /**
     * Mode 1 draws with gesturePaint or markerPaint. Mode 0 draws with erasePaint, whose CLEAR
     * transfer mode wipes pixels. init starts in mode 1.
     */
    private int mMode;
    /**
     * The stroke or shape in progress. Freehand tools extend it point by point, while shape
     * routines replace it with a new Path on each move so touchUp records only the final shape.
     */
    private Path path;
    private Paint erasePaint, gesturePaint, markerPaint;
    /**
     * When true, the next onDraw skips the bitmap for that one frame. Every drawing pass resets it
     * to false afterwards.
     */
    private boolean isClearing;
    private Canvas canvas;
    /**
     * For shapes, the touch-down point that anchors or centres the shape. For freehand tools,
     * drawSmoothLine advances it to the last accepted point.
     */
    private float mX, mY;
    /**
     * currentScale is stored with each history entry. scaleFactor is the running product of pinch
     * factors that ScaleListener copies into currentScale.
     */
    private float currentScale = 1f;
    private PointF pivotPoint;
    private float scaleFactor = 1f;

    /**
     * Each constructor stores the context and calls init after super, so the flags, paints,
     * history and bitmap exist before the first touch or draw.
     */
    public DrawingWithBezier(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DrawingWithBezier(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DrawingWithBezier(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    // draw bezier line.
    public void drawSmoothLine() {
        // Selects the freehand brush. setAllToFalse also turns fillMode off, so brush strokes
        // always use a stroke-style paint.
        setAllToFalse();
        startBrush = true;
    }

    /**
     * Builds a closed three-point path from the touch-down point (mX, mY) and the current point.
     * For NORTH with mX=100, mY=50, x2=140, y2=200, width is 40, the second vertex is (100,50) and
     * the third is (140-80, 200) = (60,200), giving an apex at the touch-down point and a base at
     * the finger's y, mirrored about mX.
     */
    private Path calculate(Direction direction, float x2, float y2) {
        Point point1 = new Point();
        point1.x = (int) x2;
        point1.y = (int) y2;
        Point point;
        Point point2;
        int x1;
        int y1;

        // Cast to int, so fractions are truncated, and the value is negative when dragging left.
        // The NORTH case stays symmetric either way because the third vertex sits two widths back
        // from the finger.
        int width = (int) (x2 - mX);
        if (direction == Direction.NORTH) {
            x1 = (int) mX;
            y1 = (int) mY;
            point = new Point(x1, y1);
            x1 = (point1.x - width * 2);
            y1 = point1.y;
            point2 = new Point(x1, y1);
        } else if (direction == Direction.SOUTH) {
            x1 = point1.x + width;
            y1 = point1.y;
            point = new Point(x1, y1);
            x1 = (width / 2) + point1.x;
            y1 = point1.y + width;
            point2 = new Point(x1, y1);
        } else if (direction == Direction.EAST) {
            x1 = point1.x;
            y1 = point1.y + width;
            point = new Point(x1, y1);
            x1 = point1.x - width;
            y1 = point1.y;
            point2 = new Point(x1, (width / 2) + y1);
        } else if (direction == Direction.WEST) {
            x1 = point1.x;
            y1 = point1.y + width;
            point = new Point(x1, y1);
            x1 = point1.x + width;
            y1 = point1.y;
            point2 = new Point(x1, (width / 2) + y1);
        } else {
            point = null;
            point2 = null;
        }
        Path path = new Path();
        path.moveTo((float) point1.x, (float) point1.y);
        path.lineTo((float) point.x, (float) point.y);
        path.lineTo((float) point2.x, (float) point2.y);
        path.lineTo((float) point1.x, (float) point1.y);
        return path;
    }

    /**
     * True only when none of the nineteen listed flags is set. The flags for cross, second arrow,
     * label, kite, scalene triangle, laser, marker and move are not checked, so with those tools
     * the path is painted through the checkFlags branch of the draw routines.
     */
    private boolean checkFlags() {
        return !startBrush && !startSelection && !startTriangle && !startRightTriangle && !startRectangle
                && !startCornerRectangle && !startRhombus && !startParallelogram && !startTrapezoid && !startCircle &&
                !startRing && !startCylinder && !startOval && !startLine && !startArrow && !startStar && !startPentagon
                && !startHexagon && !startOctagon;
    }

    /**
     * Handles ACTION_CANCEL. If the brush is active and the event lands exactly on the last
     * accepted point, it appends a 2-pixel diagonal segment so the path is not zero-length. For
     * example, with mX=mY=100 and an event at (100,100), the path gets lineTo(102,102).
     */
    private void clickEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (startBrush && dx == 0f && dy == 0f) {
            x += 2f;
            y += 2f;
            path.lineTo(x, y);
            mX = x;
            mY = y;
            invalidate();
        }
    }

    private void drawCross(float x, float y) {
        // The arm half-length comes from the finger's absolute x coordinate, not the drag
        // distance. At x=300 each arm reaches 150 px from the touch-down point on every side.
        int size = (int) (x / 2f);
        if (startCross && mMode == 1) {
            // Replacing the bitmap with a fresh copy of lastBitmap erases the previous preview.
            // Only the shape at its current size ends up painted into the bitmap.
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.moveTo(mX - size, mY);
            path.lineTo(mX + size, mY);
            path.moveTo(mX, mY - size);
            path.lineTo(mX, mY + size);
            path.close();
            // Kept in the field so touchUp can record this last shape in history. Its pixels are
            // already in the bitmap from the drawPath call below.
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    /**
     * Commits the path to the bitmap at touchUp. Shapes whose flags appear in checkFlags were
     * already painted by their own routine during the moves, so with those tools this paints
     * nothing in mode 1. Only the brush, the marker and the tools not listed in checkFlags are
     * painted here.
     */
    private void drawCurrentOn(Canvas canvas) {
        if (mMode == 1) {
            if (startMarker) {
                canvas.drawPath(path, markerPaint);
            } else {
                if (startBrush) {
                    canvas.drawPath(path, gesturePaint);
                }
                if (checkFlags()) {
                    canvas.drawPath(path, gesturePaint);
                }
            }
        }
        // In erase mode the CLEAR paint turns the pixels under the path transparent, which reveals
        // the view's background.
        if (mMode == 0) {
            canvas.drawPath(path, erasePaint);
        }
    }

    /**
     * Extends the path in the same way as drawSmoothLine, with the same 3 px threshold and
     * midpoint quadratic curve. It first restyles erasePaint as a 5 px red stroke with 10 px
     * dashes and 10 px gaps, and paints into the bitmap only in mode 0.
     */
    private void drawDashedLine(float x, float y) {
        if (startSelection) {
            float previousX = mX;
            float previousY = mY;
            float dx = Math.abs(x - previousX);
            float dy = Math.abs(y - previousY);
            if (dx >= 3 || dy >= 3) {
                erasePaint.setColor(Color.RED);
                erasePaint.setStyle(Paint.Style.STROKE);
                erasePaint.setStrokeWidth(5);
                erasePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                path.quadTo(previousX, previousY, (x + previousX) / 2, (y + previousY) / 2);
                if (mMode == 0) {
                    canvas.drawPath(path, erasePaint);
                }
                mX = x;
                mY = y;
            }
        }
    }

    private void drawHexagon(float x, float y) {
        if (startHexagon && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            // The radius is a quarter of |dx|+|dy|. Dragging 80 px right and 40 px down gives a
            // diameter of 60 and a radius of 30, centred on the touch-down point.
            float diameter = (Math.abs(x - mX) + Math.abs(y - mY)) / 2;
            float radius = diameter / 2;
            drawHexagon(mX, mY, radius, path);
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    /**
     * Places six vertices every 60 degrees, starting directly right of the centre. View y grows
     * downward, so 60 degrees lies below the centre, and the vertices at 60 and 120 degrees share
     * a y value, which gives flat top and bottom edges.
     */
    private void drawHexagon(float centerX, float centerY, float radius, Path path) {
        float angle = (float) Math.toRadians(60);
        float[] points = new float[12];
        for (int i = 0; i < 6; i++) {
            points[i * 2] = centerX + (float) (radius * Math.cos(i * angle));
            points[i * 2 + 1] = centerY + (float) (radius * Math.sin(i * angle));
        }
        path.moveTo(points[0], points[1]);
        for (int i = 1; i < 6; i++) {
            path.lineTo(points[i * 2], points[i * 2 + 1]);
        }
        path.close();
    }

    /**
     * Replays history in list order, so later entries, including erase strokes with the CLEAR
     * paint, land on top of earlier ones. For each entry the canvas matrix is multiplied by that
     * entry's scale with no save or restore, so each scale compounds with the ones before it.
     */
    private void drawHistoryOn(Canvas canvas) {
        for (int i = 0; i < history.getmPenModels().size(); ++i) {
            PenModel penModel = history.getmPenModels().get(i);
            canvas.scale(penModel.scale, penModel.scale);
            // drawlastScreenStatus draws onto the canvas field, not the canvas parameter. During
            // undo and redo both are the same object.
            drawlastScreenStatus(getContext(), penModel.tag);
            canvas.drawPath(penModel.mPath, penModel.paint);
        }
    }

    private void drawOctagon(float x, float y) {
        if (startOctagon && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            // Uses the same size rule as the hexagon: a radius of (|dx|+|dy|)/4 around the
            // touch-down point.
            float diameter = (Math.abs(x - mX) + Math.abs(y - mY)) / 2;
            float radius = diameter / 2;
            drawOctagon(mX, mY, radius, path);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    /**
     * Eight vertices at 45 degree steps, starting directly right of the centre.
     */
    private void drawOctagon(float centerX, float centerY, float radius, Path path) {
        float angle = (float) Math.toRadians(45);
        float[] points = new float[16];
        for (int i = 0; i < 8; i++) {
            points[i * 2] = centerX + (float) (radius * Math.cos(i * angle));
            points[i * 2 + 1] = centerY + (float) (radius * Math.sin(i * angle));
        }
        path.moveTo(points[0], points[1]);
        for (int i = 1; i < 8; i++) {
            path.lineTo(points[i * 2], points[i * 2 + 1]);
        }
        path.close();
    }

    private void drawParallelogram(float x, float y) {
        float length = Math.abs(x - mX);
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // halfWidth is the mean of the horizontal and vertical drag. With dx=60 and dy=20 it is
        // 40, giving vertices (mX,mY), (mX+80,mY), (mX+40,mY+80) and (mX-40,mY+80): two horizontal
        // sides 80 long, with the lower one shifted 40 px left.
        float halfWidth = (dx + dy) / 2;
        if (startParallelogram && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.moveTo(mX, mY);
            path.lineTo(mX + halfWidth * 2, mY);
            path.lineTo(mX + halfWidth, mY + halfWidth * 2);
            path.lineTo(mX - halfWidth, mY + halfWidth * 2);
            path.lineTo(mX, mY);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    private void drawPentagon(float x, float y) {
        if (startPentagon && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            float diameter = (Math.abs(x - mX) + Math.abs(y - mY)) / 2;
            float radius = diameter / 2;
            drawPentagon(mX, mY, radius, path);
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    /**
     * Five vertices at 72 degree steps. The first is directly right of the centre, so the shape is
     * not upright.
     */
    private void drawPentagon(float centerX, float centerY, float radius, Path path) {
        float angle = (float) Math.toRadians(72);
        float[] points = new float[10];
        for (int i = 0; i < 5; i++) {
            points[i * 2] = centerX + (float) (radius * Math.cos(i * angle));
            points[i * 2 + 1] = centerY + (float) (radius * Math.sin(i * angle));
        }
        path.moveTo(points[0], points[1]);
        for (int i = 1; i < 5; i++) {
            path.lineTo(points[i * 2], points[i * 2 + 1]);
        }
        path.close();
    }

    private void drawRightTriangle(float x, float y) {
        if (startRightTriangle && mMode == 1) {
            newCanvas();
            Path path = new Path();
            path.reset();
            // The right angle sits at (mX, y). One leg runs vertically from the touch-down point
            // and the other runs horizontally to the finger.
            path.moveTo(x, y);

            path.lineTo(mX, mY);
            path.lineTo(mX, y);
            path.lineTo(x, y);

            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    /**
     * Alternative dispatcher. With move mode on, it feeds each event to scaleGestureDetector
     * instead of the drawing routines and wipes the bitmap on every move. Otherwise it dispatches
     * exactly like handleTouch.
     */
    private boolean handleTouchOrPinch(MotionEvent motionEvent) {
        int motionEventAction = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        if (startMove) {
            scaleGestureDetector.onTouchEvent(motionEvent);

            if (motionEventAction == MotionEvent.ACTION_MOVE) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            // This will clear the canvas before redrawing.
            invalidate();

            return true;
        } else {
            if (motionEventAction == MotionEvent.ACTION_DOWN) {
                if (this.drawStartedListener != null) {
                    this.drawStartedListener.onDrawStarted();
                }
                touchDown(motionEvent);
                invalidate();

            } else if (motionEventAction == MotionEvent.ACTION_UP) {

                touchUp(motionEvent);
                invalidate();

            } else if (motionEventAction == MotionEvent.ACTION_MOVE) {
                if (this.drawStartedListener != null) {
                    this.drawStartedListener.onDrawStarted();
                }
                touchMove(motionEvent);
                invalidate();

            } else if (motionEventAction == MotionEvent.ACTION_CANCEL) {
                if (this.drawStartedListener != null) {
                    this.drawStartedListener.onDrawStarted();
                }
                clickEvent(motionEvent);
                invalidate();
            }
        }
        return !startMove;
    }

    /**
     * Painter used by onDraw. It draws the committed bitmap first and then the live path on top.
     * Shapes listed in checkFlags are not drawn here because their preview is already inside the
     * bitmap.
     */
    private void drawUnzoomed(Canvas canvas) {
        if (bitmap != null && !isClearing) {
            canvas.drawBitmap(bitmap, 0f, 0f, null);
        }

        if (mMode == 1) {
            if (startMarker) {
                canvas.drawPath(path, markerPaint);
            } else {
                if (startBrush) {
                    canvas.drawPath(path, gesturePaint);
                }
                if (checkFlags()) {
                    canvas.drawPath(path, gesturePaint);
                }
            }
        }
        isClearing = false;
    }

    /**
     * Notifies the listener on down, move and cancel but not on up. getAction keeps the
     * pointer-index bits, so secondary-pointer down and up events match no branch and are ignored.
     */
    private boolean handleTouch(MotionEvent motionEvent) {
        int motionEventAction = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        if (motionEventAction == MotionEvent.ACTION_DOWN) {
            if (this.drawStartedListener != null) {
                this.drawStartedListener.onDrawStarted();
            }
            touchDown(motionEvent);
            invalidate();

        } else if (motionEventAction == MotionEvent.ACTION_UP) {

            touchUp(motionEvent);
            invalidate();

        } else if (motionEventAction == MotionEvent.ACTION_MOVE) {
            if (this.drawStartedListener != null) {
                this.drawStartedListener.onDrawStarted();
            }
            touchMove(motionEvent);
            invalidate();

        } else if (motionEventAction == MotionEvent.ACTION_CANCEL) {
            if (this.drawStartedListener != null) {
                this.drawStartedListener.onDrawStarted();
            }
            clickEvent(motionEvent);
            invalidate();
        }
        // Returning false in move mode tells Android the view does not want the gesture, so after
        // ACTION_DOWN no further events of that gesture reach this view. Even so, touchDown has
        // already reset the path and bitmap.
        return !startMove;
    }

    /**
     * Builds a paint from brushSize, brushColor and fillMode with round caps and joins. initialize
     * calls it on every touchDown and touchUp, so changes to size, colour or fill mode take effect
     * from the next stroke.
     */
    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        if (fillMode) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setStrokeWidth(brushSize);
        paint.setColor(brushColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    private void touchDown(MotionEvent motionEvent) {

        // newCanvas must run first so the new bitmap already holds the committed image. initialize
        // then supplies a new Path and new Paint objects, so this stroke does not reuse the
        // objects handed to history at the last touchUp.
        newCanvas();
        initialize();

        float x = motionEvent.getX();
        float y = motionEvent.getY();

        mX = x;
        mY = y;

        // Only freehand tools and erase mode start the path here. Shape routines build their own
        // path on each move from mX and mY.
        if (startBrush || mMode == 0 || startLaser || startMarker) {
            path.moveTo(x, y);

        }
    }

    private void touchMove(MotionEvent motionEvent) {
        float eventX = motionEvent.getX();
        float eventY = motionEvent.getY();

        // Every routine is called in turn, and each returns at once unless its own flag is set.
        // drawSmoothLine is the only one that acts in mode 0, because all shape routines also
        // require mMode == 1.
        drawSmoothLine(eventX, eventY);
        drawArrow(eventX, eventY);
        drawLine(eventX, eventY);
        drawRectangle(eventX, eventY);
        drawCornerRectangle(eventX, eventY);
        drawOval(eventX, eventY);
        drawCircle(eventX, eventY);
        drawRightTriangle(eventX, eventY);
        drawTriangle(eventX, eventY);
        drawStar(eventX, eventY);

        drawPentagon(eventX, eventY);
        drawHexagon(eventX, eventY);
        drawOctagon(eventX, eventY);
        drawTrapezoid(eventX, eventY);
        drawRhombus(eventX, eventY);
        drawParallelogram(eventX, eventY);
        drawCylinder(eventX, eventY);
        drawRing(eventX, eventY);

        drawArrow2(eventX, eventY);

        drawLabel(eventX, eventY);
        drawKite(eventX, eventY);
        drawScaleneTriangle(eventX, eventY);

        drawCross(eventX, eventY);
    }

    private void touchUp(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        // In move mode nothing is committed or recorded, and the early return also skips
        // initialize, so the current path and paints carry over.
        if (startMove) {
            return;
        }

        if (startBrush || mMode == 0) {
            // Ends the freehand path at the last accepted point. Up to 3 px of final movement that
            // drawSmoothLine ignored below its threshold is left out.
            path.lineTo(mX, mY);
        }

        // The laser is shown live by onDraw through the checkFlags branch but is never painted
        // into the bitmap or recorded. The closing initialize then discards its path.
        if (!startLaser) {
            drawCurrentOn(canvas);

            // History
            if (mMode == 0) {
                // Erase strokes are stored with erasePaint under type 0. Marker and other mode 1
                // strokes are stored under type 1 together with alphaPen.
                history.addmModel(0, path, erasePaint, "", 0, 0, "", currentScale);
            }

            if (mMode == 1) {
                if (startMarker) {
                    history.addmModel(1, path, markerPaint, "", 0, 0, "", alphaPen, currentScale);
                } else {
                    history.addmModel(1, path, gesturePaint, "", 0, 0, "", alphaPen, currentScale);
                }
            }

            // The committed bitmap becomes the base that the next newCanvas copies from.
            lastBitmap = bitmap;
        }

        // re-initializing variables
        initialize();
    }

    /**
     * Sets the defaults: brush on, every other tool off, fill mode off, mode 1 and an eraser width
     * of 45. history is created before newCanvas so the first draw can read it.
     */
    private void init() {

        this.fillMode = false;
        this.startMove = false;
        this.startBrush = true;
        this.startSelection = false;
        this.startLine = false;
        this.startArrow = false;
        this.startArrow2 = false;

        this.startPentagon = false;
        this.startHexagon = false;
        this.startOctagon = false;
        this.startTrapezoid = false;
        this.startOval = false;
        this.startCircle = false;
        this.startRectangle = false;
        this.startCornerRectangle = false;
        this.startRightTriangle = false;
        this.startCross = false;
        this.startTriangle = false;
        this.startStar = false;
        this.startRhombus = false;
        this.startCylinder = false;
        this.startRing = false;
        this.startScaleneTriangle = false;
        this.startLabel = false;
        this.startKite = false;
        this.startParallelogram = false;

        this.startLaser = false;
        this.startMarker = false;

        mMode = 1;
        defaultEraserSize = 45;

        history = new PaintModel();

        // initializing variables
        initialize();

        newCanvas();
    }

    private void initialize() {
        path = new Path();
        gesturePaint = createPaint();

        erasePaint = createPaint();
        // erasePaint is built from createPaint, so it takes the stroke or fill style from
        // fillMode, but its width comes from defaultEraserSize rather than brushSize.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeWidth(defaultEraserSize);

        // The marker paint has no round caps or joins and is always stroke style, whatever
        // fillMode says.
        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(brushSize);
        markerPaint.setColor(brushColor);
        // Alpha is applied after the colour because Paint.setColor also replaces the alpha
        // channel. Applying it in the other order would lose alphaPen.
        gesturePaint.setAlpha(alphaPen);
        markerPaint.setAlpha(alphaPen);
    }

    private void newCanvas() {
        // The bitmap size comes from SizeUtilsKt's maximum supported width and height, not from
        // the view's own size. At 4 bytes per pixel, a 1080 by 2400 size allocates 10,368,000
        // bytes on each call.
        Point displaySize = new Point(SizeUtilsKt.getMaxSupportedWidth(getContext()), SizeUtilsKt.getMaxSupportedHeight(getContext()));
        int viewWidth = displaySize.x;
        int viewHeight = displaySize.y;

        // Ensure width and height are greater than 0
        if (viewWidth > 0 && viewHeight > 0) {
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);

            if (lastBitmap != null) {
                canvas.drawBitmap(lastBitmap, 0f, 0f, null);
            }
        }
    }

    /**
     * Without move mode it draws the bitmap, the live path and then every history path unscaled.
     * In move mode only the history paths are scaled about pivotPoint, inside a save and restore.
     * The move branch expects pivotPoint to be non-null.
     */
    private void drawWithZoomedHistory(Canvas canvas) {
        if (!startMove) {
            if (bitmap != null && !isClearing) {
                canvas.drawBitmap(bitmap, 0f, 0f, null);
            }

            if (mMode == 1) {
                if (startMarker) {
                    canvas.drawPath(path, markerPaint);
                } else {
                    canvas.drawPath(path, gesturePaint);
                }
            }

            for (int i = 0; i < history.getmPenModels().size(); ++i) {
                PenModel penModel = history.getmPenModels().get(i);
                canvas.drawPath(penModel.mPath, penModel.paint);
            }
            isClearing = false;
        } else {
            canvas.save();

            if (bitmap != null && !isClearing) {
                canvas.drawBitmap(bitmap, 0f, 0f, null);
            }

            if (mMode == 1) {
                if (startMarker) {
                    canvas.drawPath(path, markerPaint);
                } else {
                    canvas.drawPath(path, gesturePaint);
                }
            }
            canvas.scale(this.currentScale, this.currentScale, pivotPoint.x, pivotPoint.y);
            for (int i = 0; i < history.getmPenModels().size(); ++i) {
                PenModel penModel = history.getmPenModels().get(i);
                canvas.drawPath(penModel.mPath, penModel.paint);
            }
            canvas.restore();
            isClearing = false;
        }
    }

    /**
     * The bitmap is drawn unscaled, then the live path and history are drawn under the pinch scale
     * about pivotPoint. Each history entry's own scale multiplies onto the matrix in turn, and
     * restore undoes all of it at the end.
     */
    private void drawZoomed(Canvas canvas) {
        canvas.save();

        if (bitmap != null && !isClearing) {
            canvas.drawBitmap(bitmap, 0f, 0f, null);
        }

        canvas.scale(this.currentScale, this.currentScale, pivotPoint.x, pivotPoint.y);

        if (mMode == 1) {
            if (startMarker) {
                canvas.drawPath(path, markerPaint);
            } else {
                canvas.drawPath(path, gesturePaint);
            }
        }

        for (int i = 0; i < history.getmPenModels().size(); ++i) {
            PenModel penModel = history.getmPenModels().get(i);
            canvas.scale(penModel.scale, penModel.scale);
            canvas.drawPath(penModel.mPath, penModel.paint);
        }
        canvas.restore();
        isClearing = false;
    }

    /**
     * With an empty history it only swaps in a new PaintModel, and the bitmap is left untouched.
     * Otherwise it empties the stored pen models and wipes the bitmap. isClearing makes the next
     * frame skip the bitmap, and the empty lastBitmap means the next newCanvas starts blank.
     */
    public void clear() {

        Log.i("TAG", "check....   clear: ............. " + history);
        if (history.penModels.size() == 0) {
            history = new PaintModel();

        } else {
            dowithLastImage();

            isClearing = true;
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();

            // resetting the stored image to an empty one
            lastBitmap = BitmapUtilKt.createEmptyBitmap(this);

            // saving clear status in model
            history.addNormaltoCLEAR();
        }
    }

    public void dowithLastImage() {
        // clearing older data
        history.penModels.clear();
    }

    public void drawArrow(float x, float y) {
        if (startArrow && mMode == 1) {
            // With mX=0, mY=0, x=100 and y=0, length is 100 and the tip lands at (190,0), 90 px
            // beyond the finger. The two barbs run from the tip back to (100,-70) and (100,70). At
            // zero length, the float divisions give NaN or infinity rather than throwing.
            float dx = x - mX;
            float dy = mY - y;
            float length = (float) Math.sqrt((double) ((dy * dy) + (dx * dx)));
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.moveTo(mX, mY);
            path.lineTo((90.0f * (x - mX)) / length + x, y - (90.0f * (mY - y)) / length);
            path.moveTo((90.0f * (x - mX)) / length + x, y - (90.0f * (mY - y)) / length);
            path.lineTo(x - (70.0f * (mY - y)) / length, y - (70.0f * (x - mX)) / length);
            path.moveTo((90.0f * (x - mX)) / length + x, y - (90.0f * (mY - y)) / length);
            path.lineTo((70.0f * (mY - y)) / length + x, (70.0f * (x - mX)) / length + y);
            path.close();
            this.path = path;
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawArrow2(float x, float y) {
        // width is an eighth of the finger's absolute x. At x=400, width is 50: the tip is at the
        // touch-down point, the head corners are at (mX±50, mY-50) and the shaft is 50 px wide,
        // reaching up to mY-200. The arrow points down at the touch-down point.
        int width = (int) (x / 8f);
        if (startArrow2 && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();

            path.moveTo(mX, mY);
            path.lineTo(mX + width, mY - width);
            path.lineTo(mX + width / 2, mY - width);
            path.lineTo(mX + width / 2, mY - width * 4);
            path.lineTo(mX - width / 2, mY - width * 4);
            path.lineTo(mX - width / 2, mY - width);
            path.lineTo(mX - width, mY - width);
            path.lineTo(mX, mY);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawCircle(float x, float y) {
        // The radius works out to (|dx|+|dy|)/2. With dx=60 and dy=20, diameter is 120, diameter2
        // is 20+60=80 and the radius is 40, centred on the touch-down point.
        float diameter = Math.abs(x - mX) + Math.abs(x - mX);
        float diameter2 = Math.abs(y - mY) + diameter / 2;
        float radius = diameter2 / 2;
        if (startCircle && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.addCircle(mX, mY, radius, Path.Direction.CW);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawCornerRectangle(float x, float y) {

        if (startCornerRectangle && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            // The path is stored for history while the preview is painted with drawRoundRect
            // directly. Both use the rectangle from the touch-down point to the finger with 50 px
            // corners.
            path.addRoundRect(mX, mY, x, y, cornerRadius, cornerRadius, Path.Direction.CW);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawRoundRect(mX, mY, x, y, cornerRadius, cornerRadius, gesturePaint);
        }
    }

    // draw cylinder
    public void drawCylinder(float x, float y) {
        if (startCylinder && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            // A corner radius of half the shorter side makes both short ends fully round. A 200 by
            // 80 drag gives a radius of 40 and a capsule shape.
            float radius = Math.min(Math.abs(x - mX) / 2, Math.abs(y - mY) / 2);
            RectF oval = new RectF(mX, mY, x, y);
            path.addRoundRect(oval, radius, radius, Path.Direction.CW);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    // draw dashed line
    public void drawDashedRedLine() {
        // Selects the dashed selection tool. Clearing all flags also turns fillMode off.
        setAllToFalse();
        startSelection = true;

    }

    public void drawKite(float x, float y) {
        // width is a quarter of the finger's absolute x and only lifts the first vertex. With
        // mX=100, mY=100, x=300 and y=160, width is 75 and the vertices are (100,25), (200,130),
        // (300,100), (200,70) and (100,100), and close joins back to (100,25).
        int width = (int) (x / 4f);
        if (startKite && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.moveTo(mX, mY - width);
            path.lineTo(mX + (x - mX) / 2, mY + (y - mY) / 2);
            path.lineTo(mX + (x - mX), mY);
            path.lineTo(mX + (x - mX) / 2, mY - (y - mY) / 2);
            path.lineTo(mX, mY);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawLabel(float x, float y) {
        // width is a quarter of the finger's absolute x. At x=200, width is 50: the sides span
        // mX±50 from mY-50 to mY+50, and the bottom point sits at mY+100, giving a tag that points
        // down.
        int width = (int) (x / 4f);
        if (startLabel && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.moveTo(mX, mY - width);
            path.lineTo(mX + width, mY - width);
            path.lineTo(mX + width, mY + width);
            path.lineTo(mX, mY + width * 2);
            path.lineTo(mX - width, mY + width);
            path.lineTo(mX - width, mY - width);
            path.lineTo(mX, mY - width);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawLine(float x, float y) {
        if (startLine && mMode == 1) {
            // Rebuilt on every move from the touch-down point to the finger, so only the latest
            // segment remains in the bitmap.
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.moveTo(mX, mY);
            path.lineTo(x, y);
            path.close();
            this.path = path;
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawOval(float x, float y) {
        if (startOval && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            // The oval is inscribed in the rectangle whose opposite corners are the touch-down
            // point and the finger.
            path.addOval(mX, mY, x, y, Path.Direction.CW);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawRectangle(float x, float y) {
        if (startRectangle && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            // The rectangle's opposite corners are the touch-down point and the finger.
            path.addRect(mX, mY, x, y, Path.Direction.CW);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawRhombus(float x, float y) {
        float length = Math.abs(x - mX);
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // halfWidth is the mean of |dx| and |dy|. With dx=30 and dy=10 it is 20, putting the
        // diamond's vertices 20 px above, right of, below and left of the touch-down point. The
        // value is logged on every move.
        float halfWidth = (dx + dy) / 2;
        Log.i("TAG", "halfWidth... : " + halfWidth);
        if (startRhombus && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.moveTo(mX, mY - halfWidth);
            path.lineTo(mX + halfWidth, mY);
            path.lineTo(mX, mY + halfWidth);
            path.lineTo(mX - halfWidth, mY);
            path.lineTo(mX, mY - halfWidth);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawRing(float x, float y) {
        float length = Math.abs(x - mX);
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Two concentric circles around the touch-down point. The inner radius is two thirds of
        // the outer one, so a halfWidth of 30 gives circles of 30 and 20.
        float halfWidth = (dx + dy) / 2;
        if (startRing && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.addCircle(mX, mY, halfWidth, Path.Direction.CW);
            path.addCircle(mX, mY, (halfWidth * 2) / 3, Path.Direction.CW);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawScaleneTriangle(float x, float y) {
        // width is half the finger's absolute x. With x=100 and y=200, width is 50, and the two
        // far vertices are (200,150) and (50,300), joined back to the touch-down point.
        int width = (int) (Math.abs(x / 2f));
        if (startScaleneTriangle && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.moveTo(mX, mY);
            path.lineTo(x + width * 2, y - width);
            path.lineTo(x - width, y + width * 2);
            path.lineTo(mX, mY);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    /**
     * Smooths the stroke with quadratic Bezier curves. The previous accepted point is the control
     * point and the midpoint to the new point is the end point. From (100,100) to an event at
     * (110,104), this adds quadTo(100,100,105,102) and moves the last point to (110,104).
     */
    public void drawSmoothLine(float x, float y) {
        if (startBrush || mMode == 0 || startLaser || startMarker) {
            float previousX = mX;
            float previousY = mY;
            float dx = Math.abs(x - previousX);
            float dy = Math.abs(y - previousY);
            // Movements under 3 px on both axes are dropped and mX, mY stay put, so later movement
            // is measured from the last accepted point.
            if (dx >= 3 || dy >= 3) {
                path.quadTo(previousX, previousY, (x + previousX) / 2, (y + previousY) / 2);
                // Erase strokes are painted into the bitmap on every move. Other freehand strokes
                // stay only in the path, which onDraw shows until touchUp commits it.
                if (mMode == 0) {
                    canvas.drawPath(path, erasePaint);
                }
                mX = x;
                mY = y;
            }
        }
    }

    public void drawStar(float x, float y) {
        if (startStar && mMode == 1) {
            float dx = x - mX;
            float dy = y - mY;
            // The outer radius is half the drag distance and the inner radius is 0.3 of that. A
            // drag of (60,80) gives a distance of 100, an outer radius of 50 and an inner radius
            // of 15.
            float radius = (float) Math.sqrt(dx * dx + dy * dy) * .5f;
            float innerRadius = radius * .3f;
            int points = 5;
            float rotate = -90;

            // Ten vertices alternate between outer and inner radius every 36 degrees. The -90
            // degree start puts the first point straight above the centre, since view y grows
            // downward.
            float angleInDegrees = 180f / points;
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            for (int i = 0; i < 2 * points; i++) {
                float r = (i % 2 == 0) ? radius : innerRadius;
                float angle = i * angleInDegrees + rotate;
                float pointX = mX + r * (float) Math.cos(Math.toRadians(angle));
                float pointY = mY + r * (float) Math.sin(Math.toRadians(angle));

                if (i == 0) {
                    path.moveTo(pointX, pointY);
                } else {
                    path.lineTo(pointX, pointY);
                }
            }
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawTrapezoid(float x, float y) {
        float length = Math.abs(x - mX);
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // With halfWidth h, the top edge at mY is h wide, centred on mX, and the bottom edge at
        // mY+2h is 2h wide. For h=40 the top is 40 px and the bottom is 80 px, 80 px lower.
        float halfWidth = (dx + dy) / 2;
        if (startTrapezoid && mMode == 1) {
            newCanvas();
            Path path = InteropUtils.newEmptyPath();
            path.moveTo(mX + halfWidth, mY + halfWidth * 2);
            path.lineTo(mX - halfWidth, mY + halfWidth * 2);
            path.lineTo(mX - halfWidth / 2, mY);
            path.lineTo(mX + halfWidth / 2, mY);
            path.lineTo(mX + halfWidth, mY + halfWidth * 2);
            path.close();
            this.path = path;
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(path, gesturePaint);
        }
    }

    public void drawTriangle(float x, float y) {
        if (startTriangle && mMode == 1) {
            newCanvas();
            Path path = new Path();
            path.reset();
            // Delegates to calculate with NORTH, so the apex is the touch-down point and the base
            // lies at the finger's y.
            this.path = calculate(Direction.NORTH, x, y);
            gesturePaint.setAntiAlias(true);
            canvas.drawPath(this.path, gesturePaint);
        }
    }

    /**
     * Loads an internally stored bitmap by file name and draws it at the origin on the canvas
     * field. A null result is skipped.
     */
    public void drawlastScreenStatus(Context context, String fileName) {
        Bitmap bitmap = BitmapUtilKt.loadInternalBitmap(context,fileName);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0f, 0f, null);
        }
    }

    /**
     * Final, so subclasses cannot change the drawing pass. It always uses drawUnzoomed.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        drawUnzoomed(canvas);
        super.onDraw(canvas);
    }

    /**
     * Every touch goes to handleTouch. The lint suppression covers the ClickableViewAccessibility
     * rule, because the view overrides onTouchEvent without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return handleTouch(motionEvent);
    }

    /**
     * The wipe and the replay both happen before the next onDraw, since invalidate only schedules
     * a redraw. The replayed bitmap then becomes lastBitmap so later strokes build on it.
     */
    public void redo() {
        if (history.redo()) {

            path.reset();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();

            drawHistoryOn(canvas);
            invalidate();

            lastBitmap = bitmap;
        }
    }

    // all boolean values to false
    public void setAllToFalse() {
        // Clears all 28 flags, including startMove and fillMode. Each tool setter relies on this
        // to leave exactly one tool active.
        this.startBrush = false;
        this.startSelection = false;
        this.startMove = false;

        this.startLaser = false;
        this.startMarker = false;

        this.startLine = false;
        this.startArrow = false;
        this.startArrow2 = false;

        this.startPentagon = false;
        this.startHexagon = false;
        this.startOctagon = false;
        this.startTrapezoid = false;
        this.startRectangle = false;
        this.startCornerRectangle = false;
        this.startRightTriangle = false;
        this.startCross = false;
        this.startTriangle = false;
        this.startStar = false;
        this.startRhombus = false;
        this.startCylinder = false;
        this.startRing = false;
        this.startScaleneTriangle = false;
        this.startLabel = false;
        this.startKite = false;
        this.startParallelogram = false;
        this.startOval = false;
        this.startCircle = false;
        this.fillMode = false;
    }

    public void setAlphaPaint(int percent) {
        // Maps a percentage to a 0 to 255 alpha with integer division, so 50 gives 12750/100 =
        // 127. It takes effect at the next initialize.
        this.alphaPen = (percent * 255) / 100;
    }

    public void setBG(int resId, String type) {

        // A null type throws NullPointerException from the String switch. Any unknown value falls
        // back to the default colour resource.
        switch (type) {
            case "color":
                // resId is a colour resource id here. In the two bitmap cases it is a drawable
                // resource id.
                setBackgroundColor(ContextCompat.getColor(context, resId));
                break;
            case "repeat":
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(),
                        BitmapFactory.decodeResource(getResources(), resId));
                bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                bitmapDrawable.setDither(true);
                setBackground(bitmapDrawable);
                break;
            case "norepeat":
                setBackgroundResource(resId);
                break;
            default:
                setBackgroundColor(ContextCompat.getColor(context, R.color.defaultcolor));
                break;
        }
    }

    public void setColor(int color) {
        // Used at the next initialize. alphaPen then overrides whatever alpha this colour carries.
        this.brushColor = color;
    }

    public void setDrawStartedListener(@Nullable DrawStartedListener drawStartedListener) {
        this.drawStartedListener = drawStartedListener;
    }

    public void setEraserSize(int size) {
        // Applied to erasePaint at the next initialize, which runs on touchDown and touchUp.
        this.defaultEraserSize = size;
    }

    public void setLaser() {
        setAllToFalse();
        // The laser path is visible only while the finger is down, because touchUp skips
        // committing and recording it.
        startLaser = true;
    }

    public void setMarker() {
        setAllToFalse();
        // Strokes made with the marker are drawn with markerPaint and recorded with alphaPen.
        startMarker = true;
    }

    public void setSize(int size) {
        this.brushSize = size;
        // Updates the current marker paint at once. The gesture and erase paints pick up brushSize
        // only at the next initialize.
        markerPaint.setStrokeWidth(size);
    }

    public void setStartArrow() {
        setAllToFalse();
        startArrow = true;
    }

    /**
     * All three branches assign the same state. The result is always the second arrow tool with
     * fillMode off, whatever the prior state.
     */
    public void setStartArrow2() {
        if (!startArrow2) {
            setAllToFalse();
            startArrow2 = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startArrow2 = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startArrow2 = true;
                fillMode = false;
            }
        }
    }

    /**
     * Every branch leaves only the circle tool set with fillMode off, so calling this twice
     * changes nothing.
     */
    public void setStartCircle() {
        if (!startCircle) {
            setAllToFalse();
            startCircle = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startCircle = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startCircle = true;
                fillMode = false;
            }
        }
    }

    public void setStartCornerRectangle() {
        if (!startCornerRectangle) {
            setAllToFalse();
            startCornerRectangle = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startCornerRectangle = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startCornerRectangle = true;
                fillMode = false;
            }
        }
    }

    public void setStartCross() {
        if (!startCross) {
            setAllToFalse();
            startCross = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startCross = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startCross = true;
                fillMode = false;
            }
        }
    }

    public void setStartCylinder() {
        if (!startCylinder) {
            setAllToFalse();
            startCylinder = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startCylinder = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startCylinder = true;
                fillMode = false;
            }
        }
    }

    public void setStartHexagon() {
        if (!startHexagon) {
            setAllToFalse();
            startHexagon = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startHexagon = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startHexagon = true;
                fillMode = false;
            }
        }
    }

    public void setStartKite() {
        if (!startKite) {
            setAllToFalse();
            startKite = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startKite = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startKite = true;
                fillMode = false;
            }
        }
    }

    public void setStartLabel() {
        if (!startLabel) {
            setAllToFalse();
            startLabel = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startLabel = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startLabel = true;
                fillMode = false;
            }
        }
    }

    /**
     * Selects the straight line tool and turns fillMode off through setAllToFalse.
     */
    public void setStartLine() {
        setAllToFalse();
        startLine = true;
    }

    public void setStartMove() {
        setAllToFalse();
        // With this flag set, handleTouch returns false and touchUp returns early, so no strokes
        // are committed.
        startMove = true;
    }

    public void setStartOctagon() {
        if (!startOctagon) {
            setAllToFalse();
            startOctagon = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startOctagon = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startOctagon = true;
                fillMode = false;
            }
        }
    }

    public void setStartOval() {
        if (!startOval) {
            setAllToFalse();
            startOval = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startOval = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startOval = true;
                fillMode = false;
            }
        }
    }

    public void setStartParallelogram() {
        if (!startParallelogram) {
            setAllToFalse();
            startParallelogram = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startParallelogram = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startParallelogram = true;
                fillMode = false;
            }
        }
    }

    public void setStartPentagon() {
        if (!startPentagon) {
            setAllToFalse();
            startPentagon = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startPentagon = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startPentagon = true;
                fillMode = false;
            }
        }
    }

    public void setStartRectangle() {
        if (!startRectangle) {
            setAllToFalse();
            startRectangle = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startRectangle = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startRectangle = true;
                fillMode = false;
            }
        }
    }

    public void setStartRhombus() {
        if (!startRhombus) {
            setAllToFalse();
            startRhombus = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startRhombus = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startRhombus = true;
                fillMode = false;
            }
        }
    }

    public void setStartRightTriangle() {
        if (!startRightTriangle) {
            setAllToFalse();
            startRightTriangle = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startRightTriangle = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startRightTriangle = true;
                fillMode = false;
            }
        }
    }

    public void setStartRing() {
        if (!startRing) {
            setAllToFalse();
            startRing = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startRing = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startRing = true;
                fillMode = false;
            }
        }
    }

    public void setStartScaleneTriangle() {
        if (!startScaleneTriangle) {
            setAllToFalse();
            startScaleneTriangle = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startScaleneTriangle = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startScaleneTriangle = true;
                fillMode = false;
            }
        }
    }

    public void setStartStar() {
        if (!startStar) {
            setAllToFalse();
            startStar = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startStar = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startStar = true;
                fillMode = false;
            }
        }
    }

    public void setStartTrapezoid() {
        if (!startTrapezoid) {
            setAllToFalse();
            startTrapezoid = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startTrapezoid = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startTrapezoid = true;
                fillMode = false;
            }
        }
    }

    /**
     * Every branch ends with only the triangle flag on and fillMode off.
     */
    public void setStartTriangle() {
        if (!startTriangle) {
            setAllToFalse();
            startTriangle = true;
            fillMode = false;
        } else {
            if (!fillMode) {
                setAllToFalse();
                startTriangle = true;
                fillMode = false;
            } else {
                setAllToFalse();
                startTriangle = true;
                fillMode = false;
            }
        }
    }

    public void setmMode(int mode) {
        // 0 selects erasing and 1 selects drawing. Any other value makes touchUp record nothing,
        // drawCurrentOn paint nothing, and every shape routine skip its work.
        this.mMode = mode;
    }

    /**
     * Same sequence as redo: if history.undo reports a change, the bitmap is wiped and history is
     * replayed onto it. The result then becomes lastBitmap.
     */
    public void undo() {
        Log.i("TAG", "check...   undo: out");
        if (history.undo()) {
            Log.i("TAG", "check...   undo: 1 ");
            path.reset();
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            invalidate();
            drawHistoryOn(canvas);
            invalidate();
            lastBitmap = bitmap;
        }
    }

    /**
     * drawTriangle passes NORTH. The other three values select alternative vertex layouts in
     * calculate.
     */
    public enum Direction {
        NORTH,
        SOUTH,
        EAST,
        WEST
    }

    /**
     * The constructor is private, so instances can only be created inside the enclosing view.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        /**
         * Multiplies the running factor by each gesture step, so the zoom is cumulative. Steps of
         * 1.2 and then 1.5 leave currentScale at 1.8.
         */
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            scaleFactor *= scaleGestureDetector.getScaleFactor();

            currentScale = scaleFactor;
            // The focus point becomes the pivot for scaling. pivotPoint must already be non-null
            // for set to work.
            pivotPoint.set(scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            return true;
        }
    }
}

// A working replacement for SimpleDialogFragments' SimpleColorWheelDialog (not served on Maven
// Central): a dialog with a hue/saturation wheel and a brightness bar; OK hands the picked colour
// to the activity's onResult under the key COLOR. Own code written from the app's calls
// (build().theme(int).color(int).alpha(false).show(activity, tag)).
package eltos.simpledialogfragment.color;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eltos.simpledialogfragment.SimpleDialog;

public class SimpleColorWheelDialog extends SimpleDialog<SimpleColorWheelDialog> {

    /** Key of the picked colour (an int) in the result extras. */
    public static final String COLOR = "SimpleColorWheelDialog.color";
    private static final String ALPHA = "SimpleColorWheelDialog.alpha";

    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 255;

    public static SimpleColorWheelDialog build() {
        return new SimpleColorWheelDialog();
    }

    /** The colour the wheel starts with. */
    public SimpleColorWheelDialog color(int color) {
        args().putInt(COLOR, color);
        return this;
    }

    /** Whether the colour keeps its alpha; without it the result is opaque. */
    public SimpleColorWheelDialog alpha(boolean enabled) {
        args().putBoolean(ALPHA, enabled);
        return this;
    }

    int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    @Nullable
    @Override
    protected View onCreateContentView(@Nullable Bundle savedInstanceState) {
        Bundle source = savedInstanceState != null && savedInstanceState.containsKey(COLOR)
                ? savedInstanceState : args();
        int start = source.getInt(COLOR, Color.BLACK);
        Color.colorToHSV(start, hsv);
        // Here alpha(true) only keeps the alpha of the starting colour and adds no control to
        // change it. The library shows an alpha slider for it.
        alpha = args().getBoolean(ALPHA, false) ? Color.alpha(start) : 255;

        Context context = requireContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, 0);

        WheelView wheel = new WheelView(context);
        int side = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240f,
                context.getResources().getDisplayMetrics());
        layout.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));

        SeekBar brightness = new SeekBar(context);
        brightness.setMax(100);
        brightness.setProgress(Math.round(hsv[2] * 100));
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[2] = progress / 100f;
                wheel.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(brightness, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(COLOR, getColor());
    }

    @NonNull
    @Override
    protected Bundle resultExtras() {
        Bundle extras = new Bundle();
        extras.putInt(COLOR, getColor());
        return extras;
    }

    /** Hue round the circle, saturation from the centre out; a touch picks both. */
    class WheelView extends View {
        private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint darkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float cx;
        private float cy;
        private float radius;

        WheelView(Context context) {
            super(context);
            darkPaint.setColor(Color.BLACK);
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setStrokeWidth(3f);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            cx = w / 2f;
            cy = h / 2f;
            radius = Math.max(1f, Math.min(w, h) / 2f - 8f);
            int[] hues = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
            huePaint.setShader(new SweepGradient(cx, cy, hues, null));
            saturationPaint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, Color.TRANSPARENT,
                    Shader.TileMode.CLAMP));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(cx, cy, radius, huePaint);
            canvas.drawCircle(cx, cy, radius, saturationPaint);
            darkPaint.setAlpha(Math.round((1f - hsv[2]) * 255));
            canvas.drawCircle(cx, cy, radius, darkPaint);
            double angle = Math.toRadians(hsv[0]);
            float mx = cx + (float) (Math.cos(angle) * hsv[1] * radius);
            float my = cy + (float) (Math.sin(angle) * hsv[1] * radius);
            markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
            canvas.drawCircle(mx, my, 10f, markerPaint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float dx = event.getX() - cx;
            float dy = event.getY() - cy;
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            hsv[0] = hue < 0 ? hue + 360f : hue;
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
            getParent().requestDisallowInterceptTouchEvent(true);
            invalidate();
            return true;
        }
    }
}

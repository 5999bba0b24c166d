// A working replacement for the sticker library's TextSticker (not served on Maven Central): a
// drawable box with text laid out inside it; resizeText() fits the text size to the box. Own code
// written from the app's calls (setDrawable, setText, setTextAlign, resizeText, setTypeface,
// setTextColor, setTextAlpha).
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextSticker extends Sticker {

    private final Context context;
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private final float minTextSize;
    private final int padding;
    private Drawable drawable;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(@NonNull Context context) {
        this.context = context;
        maxTextSize = sp(32f);
        minTextSize = sp(6f);
        padding = (int) dp(4f);
        // Used until setDrawable: a transparent box, also the size of a drawable that has none.
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.TRANSPARENT);
        box.setSize((int) dp(200f), (int) dp(80f));
        drawable = box;
        textPaint.setTextSize(maxTextSize);
        textPaint.setColor(Color.BLACK);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                context.getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getWidth() {
        int w = drawable.getIntrinsicWidth();
        // A drawable with no intrinsic size falls back to 200 by 80 dp here. The library's
        // TextSticker returns the drawable's intrinsic width and height as they are.
        return w > 0 ? w : (int) dp(200f);
    }

    @Override
    public int getHeight() {
        int h = drawable.getIntrinsicHeight();
        return h > 0 ? h : (int) dp(80f);
    }

    public TextSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        layout = null;
        return this;
    }

    public TextSticker setText(@Nullable String text) {
        this.text = text == null ? "" : text;
        layout = null;
        return this;
    }

    public TextSticker setTextAlign(@NonNull Layout.Alignment alignment) {
        this.alignment = alignment;
        layout = null;
        return this;
    }

    public TextSticker setTypeface(@Nullable Typeface typeface) {
        textPaint.setTypeface(typeface);
        layout = null;
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /** Alpha of the text alone, 0..255. */
    public TextSticker setTextAlpha(int alpha) {
        textPaint.setAlpha(alpha);
        return this;
    }

    private int availableWidth() {
        return Math.max(1, getWidth() - 2 * padding);
    }

    private StaticLayout makeLayout() {
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, availableWidth())
                .setAlignment(alignment)
                .setIncludePad(false)
                .build();
    }

    /** Shrinks the text size from its largest until the laid-out text fits inside the box. */
    public TextSticker resizeText() {
        int availableHeight = Math.max(1, getHeight() - 2 * padding);
        float size = maxTextSize;
        textPaint.setTextSize(size);
        StaticLayout candidate = makeLayout();
        // At the minimum size, text that still overflows is left as it is. The library's
        // resizeText adds an ellipsis in that case.
        while (size > minTextSize
                && (candidate.getHeight() > availableHeight || widestLine(candidate) > availableWidth())) {
            size = Math.max(minTextSize, size - 1f);
            textPaint.setTextSize(size);
            candidate = makeLayout();
        }
        layout = candidate;
        return this;
    }

    private static float widestLine(StaticLayout layout) {
        float widest = 0f;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widest = Math.max(widest, layout.getLineWidth(i));
        }
        return widest;
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        if (text.isEmpty()) return;
        if (layout == null) layout = makeLayout();
        canvas.save();
        canvas.translate(padding, (getHeight() - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }
}

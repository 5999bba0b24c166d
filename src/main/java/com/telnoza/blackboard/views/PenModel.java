/*
 * One stroke record: path, paint, scale (default 1) and tag, filled by PaintModel.
 */
package com.telnoza.blackboard.views;

import android.graphics.Paint;
import android.graphics.Path;

public class PenModel {
    public Paint paint = new Paint();
    public Path mPath = new Path();
    public float scale = 1.0f;
    public String tag = "";
}

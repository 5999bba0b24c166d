/*
 * Implements ToastFunctions by building and showing a custom-view toast.
 */
package com.telnoza.blackboard.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class ToastUtil implements ToastFunctions {
    private Toast toast = null;
    // 自定义Toast
    @Override
    public void ToastBySelf(Context ctx, String text, int len, View view) {
        // A new Toast is built on each call, and the field keeps only the latest one. len goes
        // straight to setDuration.
        toast = new Toast(ctx);
        toast.setGravity(Gravity.BOTTOM, 0, 250);
        toast.setDuration(len);
        toast.setView(view);
        toast.show();
    }
}

/*
 * Contract for showing a toast built from a caller-supplied view.
 */
package com.telnoza.blackboard.utils;

import android.content.Context;
import android.view.View;

public interface ToastFunctions {
    void ToastBySelf(Context ctx, String text, int len, View view);
}

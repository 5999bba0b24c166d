/*
 * Adapts untyped ActivityResultCallback results for four DrawBoardActivity handlers, casting each
 * result before it is passed on.
 */
package com.telnoza.blackboard.ui.activities;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

// Routes an activity result to the matching handler, chosen by type.
public final class DrawBoardResultCallback implements ActivityResultCallback {
    public final int type;
    public final DrawBoardActivity activity;

    public DrawBoardResultCallback(DrawBoardActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Type 0 expects a Map from a permissions request. Types 1 and 2 expect a Uri for a
        // sticker image or a PDF. Type 3, and any other value, expects a Uri for a background
        // image. Any other object throws ClassCastException.
        switch (type) {
            case 0:
                DrawBoardActivity.onPermissionsResult(activity, (Map) result);
                return;
            case 1:
                DrawBoardActivity.onStickerImagePicked(activity, (Uri) result);
                return;
            case 2:
                DrawBoardActivity.onPdfPicked(activity, (Uri) result);
                return;
            default:
                DrawBoardActivity.onBackgroundImagePicked(activity, (Uri) result);
                return;
        }
    }
}

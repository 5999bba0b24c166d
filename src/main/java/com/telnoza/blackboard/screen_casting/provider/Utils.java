/*
 * Looks up the file path behind a content URI string by querying its "_data" column through the
 * context's content resolver and reading the first row.
 */
package com.telnoza.blackboard.screen_casting.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class Utils {
    // Resolves a content URI to the file path stored in its "_data" column.
    public String getRealPathFromURI(Context context, String contentUri) {
        Cursor cursor = null;
        String path;
        try {
            String[] proj = {"_data"};
            cursor = context.getContentResolver().query(Uri.parse(contentUri), proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
        // On success, the cursor is closed only after the string has been read from it.
        cursor.close();
        return path;
    }
}

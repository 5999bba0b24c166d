/*
 * Gives Java code a static way to get a new, separate Path on every call.
 */
package com.telnoza.blackboard.screen_casting.services;

import android.graphics.Path;

public final class InteropUtils {

    private InteropUtils() {
    }

    /**
     * A new, empty path for each drawn shape.
     */
    public static Path newEmptyPath() {
        return new Path();
    }
}

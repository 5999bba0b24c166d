/*
 * Defers one of two calls until run, carrying four untyped arguments and casting them to the
 * chosen call's parameter types. Variant 0 hands them to BitmapUtilKt.writeBitmapToGallery, and
 * any other variant hands them to DefaultScheduler's static b method.
 */
package com.telnoza.blackboard.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;

import kotlin.jvm.functions.Function1;

public final class DispatchRunnable implements Runnable {

    /**
     * The four argument fields are cast only in run, so a mismatched type fails there with a
     * ClassCastException rather than at construction.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;
    public final int variant;

    public DispatchRunnable(int variant, Object first, Object second, Object third, Object fourth) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                // Requires first to be a String, second a Context, third a one-argument Kotlin
                // function and fourth a Bitmap.
                BitmapUtilKt.writeBitmapToGallery((String) this.first, (Context) this.second, (Function1) this.third, (Bitmap) this.fourth);
                break;
            default:
                DefaultScheduler.b((DefaultScheduler) this.first, (TransportContext) this.second, (TransportScheduleCallback) this.third, (EventInternal) this.fourth);
                break;
        }
    }
}

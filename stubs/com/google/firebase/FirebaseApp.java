// A stand-in for Firebase (not served): initializeApp keeps the application context, which the
// remote config stand-in reads its default values with.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        // Always makes an app; the SDK returns null when no Firebase options resources are found.
        if (instance == null) instance = new FirebaseApp(context.getApplicationContext());
        return instance;
    }

    /** The context given to initializeApp, or null before it. */
    public static synchronized Context applicationContextOrNull() {
        return instance == null ? null : instance.applicationContext;
    }
}

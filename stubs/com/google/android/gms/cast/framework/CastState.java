// A stand-in for the Google Cast framework (play-services-cast-framework, not served): the cast
// state the app checks; the stand-in CastContext always reports NO_DEVICES_AVAILABLE.
package com.google.android.gms.cast.framework;

public final class CastState {
    /**
     * The framework also has NOT_CONNECTED, CONNECTING and CONNECTED.
     */
    public static final int NO_DEVICES_AVAILABLE = 1;

    private CastState() {
    }
}

// A stand-in for the Google Cast framework (play-services-cast-framework, not served): the interface
// the app's CastOptionsProvider implements; CastContext reads it from the manifest meta-data.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}

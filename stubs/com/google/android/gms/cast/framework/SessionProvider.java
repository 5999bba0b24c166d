// A stand-in for the Google Cast framework (play-services-cast-framework, not served): the type an
// OptionsProvider may list as additional session providers; no session is ever made here.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}

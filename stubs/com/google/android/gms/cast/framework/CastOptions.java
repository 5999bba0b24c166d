// A stand-in for the Google Cast framework (play-services-cast-framework, not served): the options
// CastOptionsProvider builds (the receiver application id it sets, kept by nothing here, and the
// builder's default for stopping the receiver when a session ends).
package com.google.android.gms.cast.framework;

public class CastOptions {
    private final boolean stopReceiverApplicationWhenEndingSession;

    private CastOptions(boolean stopReceiverApplicationWhenEndingSession) {
        this.stopReceiverApplicationWhenEndingSession = stopReceiverApplicationWhenEndingSession;
    }

    public boolean getStopReceiverApplicationWhenEndingSession() {
        return stopReceiverApplicationWhenEndingSession;
    }

    public static final class Builder {
        public Builder setReceiverApplicationId(String applicationId) {
            return this;
        }

        public CastOptions build() {
            return new CastOptions(true);
        }
    }
}

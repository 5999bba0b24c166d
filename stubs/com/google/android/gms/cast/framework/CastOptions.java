// A stand-in for the Google Cast framework (play-services-cast-framework, not served): the options
// CastOptionsProvider builds (receiver application id and the builder's default for stopping the
// receiver when a session ends).
package com.google.android.gms.cast.framework;

public class CastOptions {
    private final String receiverApplicationId;
    private final boolean stopReceiverApplicationWhenEndingSession;

    private CastOptions(String receiverApplicationId, boolean stopReceiverApplicationWhenEndingSession) {
        this.receiverApplicationId = receiverApplicationId;
        this.stopReceiverApplicationWhenEndingSession = stopReceiverApplicationWhenEndingSession;
    }

    public boolean getStopReceiverApplicationWhenEndingSession() {
        return stopReceiverApplicationWhenEndingSession;
    }

    public static final class Builder {
        private String receiverApplicationId;

        public Builder setReceiverApplicationId(String applicationId) {
            this.receiverApplicationId = applicationId;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId, true);
        }
    }
}

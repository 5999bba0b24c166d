// A stand-in for Firebase Remote Config (not served): fetch settings, which change nothing here as
// there is no server to fetch from.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {}

    public static class Builder {
        /**
         * Negative values are accepted; the SDK throws IllegalArgumentException.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}

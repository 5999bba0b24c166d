/*
 * Supplies the Cast framework's options, which are a fixed receiver application ID and no
 * additional session providers.
 */
package com.telnoza.blackboard.screen_casting.provider;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.ArrayList;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    public static final String CUSTOM_NAMESPACE = "urn:x-cast:custom_namespace";

    @Override
    public CastOptions getCastOptions(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add(CUSTOM_NAMESPACE);
        // Only the receiver application ID is set, and every other option keeps the builder's
        // default.
        CastOptions options = new CastOptions.Builder().setReceiverApplicationId("CC1AD845").build();
        // Logs at error level whether the receiver app stops when a session ends.
        Log.e("TAG", "getCastOptions: " + options.getStopReceiverApplicationWhenEndingSession());
        return options;
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Supplies no additional session providers beyond the default.
        return null;
    }
}

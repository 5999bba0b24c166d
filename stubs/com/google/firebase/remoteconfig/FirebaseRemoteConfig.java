// A stand-in for Firebase Remote Config (not served): there is no server, so a fetch brings
// nothing new (its Task succeeds with false: nothing was activated; listeners run on the main
// looper, or on the executor given) and getString answers from the defaults: the <entry><key/><value/></entry> items of the XML resource given to
// setDefaultsAsync, which replaces the defaults set before it, as the SDK does; a key with no
// default answers "".
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private Map<String, String> defaults = new HashMap<>();
    /** A defaults resource given before FirebaseApp had a context: read on first use. */
    private int pendingDefaultsResId;

    private FirebaseRemoteConfig() {}

    public static synchronized FirebaseRemoteConfig getInstance() {
        // Works before FirebaseApp is initialized; the SDK's getInstance then throws
        // IllegalStateException.
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        // Read at once when a context exists, so the Task is already done; the SDK's completes
        // after a background write.
        pendingDefaultsResId = resourceId;
        readPendingDefaults();
        return Tasks.forResult(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public synchronized String getString(String key) {
        readPendingDefaults();
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    private void readPendingDefaults() {
        Context context = FirebaseApp.applicationContextOrNull();
        // Without a context the id stays pending and getString answers "" until a later call can
        // read it.
        if (pendingDefaultsResId == 0 || context == null) return;
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(pendingDefaultsResId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) read.put(key, value == null ? "" : value);
                    tag = null;
                }
            }
        } catch (Exception e) {
            // As the SDK does, an unreadable defaults file is logged and what was read is kept.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        defaults = read;
        pendingDefaultsResId = 0;
    }
}

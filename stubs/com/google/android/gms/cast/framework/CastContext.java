// A stand-in for the Google Cast framework (play-services-cast-framework, not served): the shared
// context is made from the OptionsProvider named in the manifest meta-data, as the framework does;
// there is no cast device here, so its cast state is always NO_DEVICES_AVAILABLE.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY =
            "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext sharedInstance;

    private CastContext() {
    }

    public static synchronized Task<CastContext> getSharedInstance(Context context, Executor executor) {
        if (sharedInstance == null) {
            try {
                Context appContext = context.getApplicationContext();
                ApplicationInfo info = appContext.getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
                String providerName = info.metaData == null ? null : info.metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
                if (providerName == null) {
                    return Tasks.forException(new IllegalStateException(
                            "The fully qualified name of the implementation of OptionsProvider must be provided as a metadata in the AndroidManifest.xml with key " + OPTIONS_PROVIDER_CLASS_NAME_KEY + "."));
                }
                OptionsProvider provider = (OptionsProvider) Class.forName(providerName).getDeclaredConstructor().newInstance();
                // Only getCastOptions is called, and its result is dropped; the framework also
                // calls getAdditionalSessionProviders and keeps the options.
                provider.getCastOptions(appContext);
                sharedInstance = new CastContext();
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
        return Tasks.forResult(sharedInstance);
    }

    public int getCastState() {
        return CastState.NO_DEVICES_AVAILABLE;
    }
}

/*
 * Gives Java callers a static entry to the Kotlin isOnline check; the private constructor means
 * the class is never instantiated.
 */
package utils;

import android.content.Context;

import com.telnoza.blackboard.utils.UtilsKt;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return UtilsKt.isOnline(context);
    }
}

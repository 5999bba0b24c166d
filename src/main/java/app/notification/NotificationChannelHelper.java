/*
 * Creates the channel for start/stop notifications and offers static helpers that turn off its
 * sound, lights and vibration. These settings only take effect if they are changed before the
 * channel is registered with NotificationManager, because Android then leaves them to the user.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationChannelHelper {
    public static NotificationChannel createStartStopChannel() {
        return new NotificationChannel("com.telnoza.blackboard.services.helpers.NOTIFICATION_CHANNEL_START_STOP",
                "Start/Stop notifications", NotificationManager.IMPORTANCE_DEFAULT);
    }
    
    public static void disableSound(NotificationChannel notificationChannel) {
        notificationChannel.setSound(null, null);
    }
    
    public static void disableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(false);
    }
    
    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }
}

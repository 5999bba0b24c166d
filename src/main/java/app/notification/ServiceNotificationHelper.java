/*
 * Puts a service in the foreground under the media-projection type, which Android requires of a
 * service that captures the screen.
 */
package app.notification;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public abstract class ServiceNotificationHelper {
    public static void startForegroundWithType(Service service, int notificationId, Notification notification) {
        service.startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
    }
}

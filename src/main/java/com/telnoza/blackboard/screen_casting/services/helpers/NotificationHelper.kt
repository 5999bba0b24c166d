/*
 * Builds and posts the stream's notifications on one channel with sound, lights and vibration off.
 * On API 26 and later, createNotificationChannel must run before anything is shown, because
 * builder() reads channelId each time it builds. The ongoing notification with id 10 makes the
 * given service a foreground service, with the server address as its text. The error notification
 * uses id 50, so it sits beside the ongoing one, replaces an earlier error and is removed by
 * hideErrorNotification. Tapping either notification opens AppActivity.
 */
package com.telnoza.blackboard.screen_casting.services.helpers

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.notification.NotificationChannelHelper
import app.notification.ServiceNotificationHelper
import com.telnoza.blackboard.R
import com.telnoza.blackboard.screen_casting.configs.AppActivity
import info.garbetia.screenstream.common.AppError
import info.garbetia.screenstream.mjpeg.MjpegStateMachine

/**
 * The casting notifications: the media-projection foreground notification and the error
 * notification, both on the start/stop channel.
 */
class NotificationHelper(context: Context) {
    /**
     * Application context, so the helper keeps no activity alive.
     */
    private val context = context.applicationContext
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Set only on API 26 and later; older versions have no channels and the builder ignores the
     * id.
     */
    private var channelId = ""

    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannelHelper.createStartStopChannel()
            NotificationChannelHelper.disableSound(channel)
            NotificationChannelHelper.disableLights(channel)
            NotificationChannelHelper.disableVibration(channel)
            notificationManager.createNotificationChannel(channel)
            channelId = channel.id
        }
    }

    fun showForegroundNotification(service: Service, address: String) {
        val notification = builder()
            .setContentTitle(context.getString(R.string.notification_stream))
            .setContentText(address)
            .setOngoing(true)
            .build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceNotificationHelper.startForegroundWithType(service, NOTIFICATION_FOREGROUND_ID, notification)
        } else {
            service.startForeground(NOTIFICATION_FOREGROUND_ID, notification)
        }
    }

    fun showErrorNotification(appError: AppError) {
        // Only an AddressInUseError gets body text; every other error shows just the title, and a
        // tap dismisses it.
        val notification = builder()
            .setContentTitle(context.getString(R.string.error_title))
            .apply { if (appError is MjpegStateMachine.AddressInUseError) setContentText(context.getString(R.string.error_port_in_use)) }
            .setAutoCancel(true)
            .build()
        notificationManager.notify(NOTIFICATION_ERROR_ID, notification)
    }

    fun hideErrorNotification() {
        notificationManager.cancel(NOTIFICATION_ERROR_ID)
    }

    /**
     * With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one PendingIntent
     * whose extras are replaced by the latest start intent. FLAG_IMMUTABLE keeps the receiver from
     * filling in extra fields.
     */
    private fun builder() = NotificationCompat.Builder(context, channelId)
        .setSmallIcon(R.drawable.ic_cast)
        .setContentIntent(
            PendingIntent.getActivity(
                context, 0, AppActivity.getStartIntent(context),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        )

    private companion object {
        const val NOTIFICATION_FOREGROUND_ID = 10
        const val NOTIFICATION_ERROR_ID = 50
    }
}

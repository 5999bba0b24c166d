/*
 * Commands arrive as intents and become events for the MJPEG state machine. Its effects come back
 * through onEffect, which updates the notifications and publishes the state. The server address is
 * fixed at creation from a stored host, the Wi-Fi address or loopback, on PORT. A capture granted
 * before any stream request waits in grantedProjection until StartStream takes it. isStreaming and
 * waitingCastPermission mirror the last published state and decide what the next command does.
 */
package com.telnoza.blackboard.screen_casting.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.IBinder
import android.util.Log
import androidx.core.app.ServiceCompat
import com.telnoza.blackboard.screen_casting.services.helpers.IntentAction
import com.telnoza.blackboard.screen_casting.services.helpers.NotificationHelper
import com.telnoza.blackboard.utils.SharedPrefsManager
import info.garbetia.screenstream.common.AppStateMachine
import info.garbetia.screenstream.common.asString
import info.garbetia.screenstream.common.getLog
import info.garbetia.screenstream.mjpeg.MjpegStateMachine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import java.net.InetAddress

/**
 * Streams the screen to a web browser: takes the IntentAction commands, runs the stream's state
 * machine and reports its state to the casting screens through serviceMessageFlow.
 */
class ForegroundService : Service() {

    private lateinit var notificationHelper: NotificationHelper
    private lateinit var appStateMachine: AppStateMachine
    private lateinit var serverAddress: String
    /**
     * Holds at most one unused grant; each StartStream clears it, so a grant is used only once.
     */
    private var grantedProjection: Intent? = null
    @Volatile private var isStreaming = false
    @Volatile private var waitingCastPermission = false

    override fun onCreate() {
        super.onCreate()
        notificationHelper = NotificationHelper(this).apply { createNotificationChannel() }
        val host = serverHost()
        serverAddress = "http://$host:$PORT"
        appStateMachine = MjpegStateMachine(this, host, PORT, ::onEffect)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (val intentAction = IntentAction.fromIntent(intent)) {
            is IntentAction.StartStream -> {
                val projectionIntent = grantedProjection
                grantedProjection = null
                // Example: a CastIntent that arrives while the service is not waiting is stored.
                // The next StartStream then starts projection with it directly instead of asking
                // the state machine to start a stream.
                if (projectionIntent != null) startProjection(projectionIntent) else appStateMachine.sendEvent(AppStateMachine.Event.StartStream)
            }
            is IntentAction.StopStream -> appStateMachine.sendEvent(AppStateMachine.Event.StopStream)
            is IntentAction.CastPermissionsDenied -> appStateMachine.sendEvent(AppStateMachine.Event.CastPermissionsDenied)
            // A permission granted before any StartStream (on the cast home screen) waits for it.
            is IntentAction.CastIntent ->
                if (waitingCastPermission) startProjection(intentAction.intent) else grantedProjection = intentAction.intent
            null -> Unit
        }
        // Not sticky: if the system stops the service, it is not recreated until a new command
        // arrives.
        return START_NOT_STICKY
    }

    private fun startProjection(intent: Intent) {
        // The media projection is taken only by a foreground service of that type.
        notificationHelper.showForegroundNotification(this, serverAddress)
        // Must come after the notification call, because the service has to be in the foreground
        // before the projection is taken.
        appStateMachine.sendEvent(AppStateMachine.Event.StartProjection(intent))
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        // The state machine is stopped first. The final non-streaming state then lets any open
        // screen stop showing a stream.
        appStateMachine.destroy()
        serviceMessages.tryEmit(ServiceMessage.ServiceState(isStreaming = false))
        super.onDestroy()
    }

    private fun onEffect(effect: AppStateMachine.Effect) {
        when (effect) {
            is MjpegStateMachine.PublicState -> {
                // The foreground ends with the stream, or with a stream that failed to start.
                if (!effect.isStreaming && (isStreaming || effect.appError != null)) {
                    ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
                }
                // Updated only after the check above, which needs the previous value. Example: old
                // true and new false stops the foreground; old false with an error also stops it,
                // since startProjection had already made the service foreground.
                isStreaming = effect.isStreaming
                waitingCastPermission = effect.waitingCastPermission
                effect.appError?.let { notificationHelper.showErrorNotification(it) }
                // tryEmit never fails with DROP_OLDEST; when the buffer is full, the oldest queued
                // state is dropped instead.
                serviceMessages.tryEmit(ServiceMessage.ServiceState(effect.isStreaming, effect.waitingCastPermission))
            }
            is AppStateMachine.Effect.Statistic.Clients ->
                Log.i(TAG, getLog("onEffect", "Clients: ${effect.clients.joinToString { it.address.asString() }}"))
            else -> Unit
        }
    }

    /**
     * The address from the SERVER_HOST setting; without it the Wi-Fi address the casting screen
     * shows, or loopback when there is no Wi-Fi.
     */
    @Suppress("DEPRECATION")
    private fun serverHost(): String {
        // A stored host takes precedence over any network check.
        SharedPrefsManager.newInstance(this).getString(SERVER_HOST, null)?.let { return it }
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ip = (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager).connectionInfo.ipAddress
        // ipAddress packs the IPv4 bytes low byte first, and 0 means there is no address. Example:
        // 0x0501A8C0 gives 192.168.1.5.
        return if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected == true && ip != 0) {
            String.format("%d.%d.%d.%d", ip and 0xff, ip shr 8 and 0xff, ip shr 16 and 0xff, ip shr 24 and 0xff)
        } else {
            InetAddress.getLoopbackAddress().hostAddress
        }
    }

    companion object {
        private const val TAG = "ForegroundService"
        const val PORT = 8080

        /** SharedPrefsManager key: the address the HTTP server binds. */
        const val SERVER_HOST = "castServerHost"

        // Every state reaches the screens in order, however slow; the last one is replayed.
        private val serviceMessages = MutableSharedFlow<ServiceMessage>(
            replay = 1, extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST
        ).apply {
            // Seeded so that the first collector gets a non-streaming state at once, even before
            // the service has ever run.
            tryEmit(ServiceMessage.ServiceState(isStreaming = false))
        }
        val serviceMessageFlow: SharedFlow<ServiceMessage> = serviceMessages
    }
}

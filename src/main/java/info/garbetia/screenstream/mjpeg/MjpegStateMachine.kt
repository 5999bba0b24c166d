/*
 * Drives the MJPEG stream through events queued on one thread. StartStream only marks that cast
 * permission is awaited; StartProjection starts the HTTP server and then screen capture from the
 * granted projection; StopStream tears both down. Captured frames become JPEGs in a StateFlow that
 * the server streams to every client. After each event the three state fields are reported as a
 * PublicState, and client changes go out as a Clients statistic.
 */
package info.garbetia.screenstream.mjpeg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import info.garbetia.screenstream.common.AppError
import info.garbetia.screenstream.common.AppStateMachine
import info.garbetia.screenstream.common.Client
import info.garbetia.screenstream.common.getLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.net.BindException
import java.util.concurrent.Executors

/**
 * The stream: StartStream waits for the cast permission, StartProjection starts the HTTP server and
 * the screen capture, StopStream stops both. Events run one at a time on their own thread; the
 * state after each one is reported as a PublicState effect.
 */
class MjpegStateMachine(
    private val context: Context,
    private val host: String,
    private val port: Int,
    private val onEffect: (AppStateMachine.Effect) -> Unit
) : AppStateMachine {

    data class PublicState(
        val isStreaming: Boolean,
        val waitingCastPermission: Boolean,
        val appError: AppError?
    ) : AppStateMachine.Effect.PublicState()

    class AddressInUseError : AppError.FixableError()

    /**
     * One thread runs every event, so the fields below change only there, except frames, which the
     * capture thread also writes.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * StateFlow compares arrays by reference, so every new JPEG is emitted even when its bytes
     * match the previous one.
     */
    private val frames = MutableStateFlow(ByteArray(0))

    private var isStreaming = false
    private var waitingCastPermission = false
    private var appError: AppError? = null

    private var httpServer: HttpServer? = null
    private var mediaProjection: MediaProjection? = null
    private var imageReader: ImageReader? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var captureThread: HandlerThread? = null

    /**
     * A timeout delays only this event. While it waits, the thread runs other events, so a delayed
     * event can run after later ones. The state is reported after every event, including
     * RequestPublicState, which changes nothing and so only triggers the report.
     */
    override fun sendEvent(event: AppStateMachine.Event, timeout: Long) {
        scope.launch {
            if (timeout > 0) delay(timeout)
            Log.d(TAG, getLog("sendEvent", event.toString()))
            onEvent(event)
            onEffect(PublicState(isStreaming, waitingCastPermission, appError))
        }
    }

    override fun destroy() {
        // Must be called from outside the event thread. The stop runs as a job on that thread
        // after any event already running, and runBlocking waits for it before the thread is shut.
        runBlocking { scope.launch { stopStream() }.join() }
        scope.cancel()
        dispatcher.close()
    }

    private fun onEvent(event: AppStateMachine.Event) {
        when (event) {
            is AppStateMachine.Event.StartStream -> if (!isStreaming) {
                appError = null
                waitingCastPermission = true
            }

            is AppStateMachine.Event.StartProjection -> {
                // Cleared before the check, so a permission result ends the waiting even while a
                // stream already runs.
                waitingCastPermission = false
                if (!isStreaming) {
                    appError = null
                    startStream(event.intent)
                }
            }

            is AppStateMachine.Event.CastPermissionsDenied -> waitingCastPermission = false

            is AppStateMachine.Event.StopStream -> {
                // Clears the error even when nothing streams, so StopStream also dismisses a
                // failed start.
                appError = null
                if (isStreaming) stopStream()
            }

            is AppStateMachine.Event.RecoverError -> appError = null

            is AppStateMachine.Event.RequestPublicState -> Unit
        }
    }

    private fun startStream(intent: Intent) {
        val metrics = context.resources.displayMetrics
        // Starts with a blank frame of display size, so a browser that connects before the first
        // capture still receives an image.
        frames.value = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888).toJpeg()

        val server = HttpServer(host, port, context.applicationInfo.loadLabel(context.packageManager).toString(), frames) { clients ->
            onEffect(AppStateMachine.Effect.Statistic.Clients(clients))
        }
        try {
            server.start()
        } catch (e: Throwable) {
            Log.w(TAG, getLog("startStream", "HTTP server on $host:$port: $e"))
            // A BindException, direct or wrapped, means another socket holds host:port and yields
            // AddressInUseError; any other failure is fatal. Either way the engine is stopped and
            // isStreaming stays false.
            appError = if (e is BindException || e.cause is BindException) AddressInUseError() else AppError.FatalError()
            server.stop()
            return
        }
        httpServer = server

        // The frames come from the granted projection; without one the page serves the last frame.
        val projectionManager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, intent)?.also { startCapture(it) }
        if (mediaProjection == null) Log.w(TAG, getLog("startStream", "No media projection: serving the last frame"))
        // Set even without a projection, because the server is already serving.
        isStreaming = true
    }

    private fun startCapture(projection: MediaProjection) {
        val metrics = context.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val thread = HandlerThread("ScreenCapture").apply { start() }
        val handler = Handler(thread.looper)
        val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        reader.setOnImageAvailableListener({ r ->
            val image = r.acquireLatestImage() ?: return@setOnImageAvailableListener
            val plane = image.planes[0]
            // Rows can be padded: with width 1080, rowStride 4352 and pixelStride 4, the bitmap is
            // 1088 pixels wide and is then cropped to 1080 below.
            val bitmap = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, height, Bitmap.Config.ARGB_8888)
            bitmap.copyPixelsFromBuffer(plane.buffer)
            // Closed before encoding so the reader can reuse the slot for the next image.
            image.close()
            frames.value = Bitmap.createBitmap(bitmap, 0, 0, width, height).toJpeg()
        }, handler)
        // When the projection ends from outside, StopStream is queued rather than run here, so
        // teardown stays on the event thread.
        projection.registerCallback(object : MediaProjection.Callback() {
            override fun onStop() {
                sendEvent(AppStateMachine.Event.StopStream)
            }
        }, handler)
        virtualDisplay = projection.createVirtualDisplay(
            "ScreenCapture", width, height, metrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, handler
        )
        imageReader = reader
        captureThread = thread
    }

    /**
     * Each step skips a null field, so this also works when nothing was started, as when destroy
     * calls it.
     */
    private fun stopStream() {
        // Released first so no new frames reach the reader while it is taken down.
        virtualDisplay?.release()
        virtualDisplay = null
        // The capture thread finishes the frame it is on before the reader closes.
        imageReader?.setOnImageAvailableListener(null, null)
        captureThread?.apply { quitSafely(); join() }
        captureThread = null
        imageReader?.close()
        imageReader = null
        mediaProjection?.stop()
        mediaProjection = null
        // Stopped last. Stopping it cancels the open streams, which then remove their clients and
        // report the change.
        httpServer?.stop()
        httpServer = null
        isStreaming = false
    }

    private fun Bitmap.toJpeg(): ByteArray =
        ByteArrayOutputStream().also { compress(Bitmap.CompressFormat.JPEG, 80, it) }.toByteArray()

    private companion object {
        const val TAG = "MjpegStateMachine"
    }
}

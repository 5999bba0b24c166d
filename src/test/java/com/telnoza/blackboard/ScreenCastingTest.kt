package com.telnoza.blackboard

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjectionManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.service.quicksettings.IQSService
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.telnoza.blackboard.screen_casting.activities.ScreenCastHomeActivity
import com.telnoza.blackboard.screen_casting.activities.ScreenCastingActivity
import com.telnoza.blackboard.screen_casting.configs.AppActivity
import com.telnoza.blackboard.screen_casting.services.ForegroundService
import com.telnoza.blackboard.screen_casting.services.ServiceMessage
import com.telnoza.blackboard.screen_casting.services.TileActionService
import com.telnoza.blackboard.screen_casting.services.helpers.IntentAction
import com.telnoza.blackboard.utils.SharedPrefsManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.lang.reflect.Proxy
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.time.Duration

/**
 * Screen casting: cast home -> casting choice -> web browser mirroring, served over HTTP on
 * loopback port 8080 by ForegroundService. Robolectric runs no service by itself, so the test hands
 * each intent the screens send to the service it holds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenCastingTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Created on the first delivered intent and set back to null when a test destroys the service
     * itself.
     */
    private var service: ServiceController<ForegroundService>? = null
    /**
     * Incremented for each delivered intent, so every onStartCommand call gets a new start id.
     */
    private var startId = 0
    /**
     * Set only by the stop method of the proxy projection from grantedCapture.
     */
    private var projectionStopped = false
    /**
     * Filled by the handler the first test installs, with exceptions from any thread; it must end
     * empty.
     */
    private val uncaught = mutableListOf<Throwable>()
    /**
     * Read when the test instance is created, so tearDown can put the handler back.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        SharedPrefsManager.newInstance(app).putString(ForegroundService.SERVER_HOST, "127.0.0.1")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun tearDown() {
        // Destroying the service stops a server left running by a failed test; the safe call
        // covers tests that already destroyed it and set the field to null.
        service?.destroy()
        // IS_STREAMING is static, so it is cleared for the next test.
        AppActivity.IS_STREAMING = false
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        stopKoin()
    }

    @Test
    fun castHomeToWebBrowserStreamsAndStops() {
        // Installed before any screen starts, so a crash on a server or capture thread is recorded
        // and checked at the end instead of lost.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught.add(e) }
        val home = Robolectric.buildActivity(ScreenCastHomeActivity::class.java).setup().get()
        idle(500)
        // castContext is a static value the home screen sets once the cast framework is ready.
        assertNotNull("Cast framework ready", ScreenCastHomeActivity.castContext)

        // The casting card asks for the screen capture; granted, it goes to the service and the
        // casting choice opens.
        ActivityCompat.requireViewById<android.view.View>(home, R.id.cardCasting).performClick()
        // Ten seconds of looper time let the card's delayed work run before the test reads the
        // capture request.
        idle(10_000)
        val request = shadowOf(home).nextStartedActivityForResult
        assertNotNull("screen capture requested", request)
        // The result carries the projection binder that grantedCapture built.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, grantedCapture())
        idle(500)
        deliverServiceIntents()
        val choice = shadowOf(home).nextStartedActivity
        assertEquals(ScreenCastingActivity::class.java.name, choice.component?.className)

        val casting = Robolectric.buildActivity(ScreenCastingActivity::class.java, choice).setup().get()
        ActivityCompat.requireViewById<android.view.View>(casting, R.id.btnSmartTv).performClick()
        // No cast device is present, so the smart-TV choice only shows this toast.
        assertEquals("No cast device found", ShadowToast.getTextOfLatestToast())
        ActivityCompat.requireViewById<android.view.View>(casting, R.id.btnWebBrowser).performClick()
        val web = shadowOf(casting).nextStartedActivity
        assertEquals(AppActivity::class.java.name, web.component?.className)

        val appActivity = Robolectric.buildActivity(AppActivity::class.java, web).setup().get()
        idle(1000)
        // Before streaming starts, the address field shows the web_wifi_text string.
        assertEquals(app.getString(R.string.web_wifi_text), ActivityCompat.requireViewById<TextView>(appActivity, R.id.tvIpAddress).text.toString())

        // Start Mirroring: StopStream and StartStream to the service, which streams with the
        // capture granted on the home screen.
        ActivityCompat.requireViewById<android.view.View>(appActivity, R.id.imgActivityAppStartStop).performClick()
        deliverServiceIntents()
        awaitState(streaming = true)
        assertEquals("Stop Mirroring", ActivityCompat.requireViewById<TextView>(appActivity, R.id.tvActivityAppStartStop).text.toString())
        assertTrue(AppActivity.IS_STREAMING)

        // get() returns the status, the content type and the body; the index page must link to
        // /stream.mjpeg.
        val page = get("/")
        assertEquals(200, page.first)
        assertTrue(String(page.third).contains("/stream.mjpeg"))
        assertTrue(page.second!!.startsWith("text/html"))

        val stream = URL("http://127.0.0.1:8080/stream.mjpeg").openConnection() as HttpURLConnection
        // The read timeout stops the test from hanging if no frame ever arrives.
        stream.readTimeout = 5000
        try {
            assertEquals(200, stream.responseCode)
            assertTrue(stream.contentType.startsWith("multipart/x-mixed-replace"))
            val jpeg = readFirstPart(stream.inputStream)
            // A JPEG begins with the start-of-image marker 0xFF 0xD8; masking with 0xFF turns the
            // signed byte into the range 0 to 255.
            assertEquals(0xFF, jpeg[0].toInt() and 0xFF)
            assertEquals(0xD8, jpeg[1].toInt() and 0xFF)
        } finally {
            // The stream connection is closed in finally, so the server's client does not stay
            // connected.
            stream.disconnect()
        }
        // the browser's address reaches the service's client list
        assertTrue(ShadowLog.getLogsForTag("ForegroundService").any { "Clients: " in it.msg && "127.0.0.1:" in it.msg })

        // Stop Mirroring (Android 14+): StopStream, the service stopped, the screen closed.
        idle(1000)
        // On this path the click calls stopService, which the shadow records as the next stopped
        // service, and it also finishes the screen.
        ActivityCompat.requireViewById<android.view.View>(appActivity, R.id.imgActivityAppStartStop).performClick()
        assertEquals(ForegroundService::class.java.name, shadowOf(appActivity).nextStoppedService.component?.className)
        assertTrue(appActivity.isFinishing)
        deliverServiceIntents()
        // The shadow does not destroy a service on stopService, so the test destroys it and sets
        // the field to null; the tile part then gets a new instance.
        service!!.destroy()
        service = null
        awaitState(streaming = false)
        assertFalse(AppActivity.IS_STREAMING)
        // ConnectException here means nothing listens on port 8080 any more.
        assertServerDown()
        // The service must have called stop on the projection it was given.
        assertTrue("projection stopped", projectionStopped)
        assertEquals(listOf<Throwable>(), uncaught)

        // The quick-settings tile: a tap opens the web-browser screen with StartStream, which
        // streams once the capture is granted; the tile then shows active and a tap stops it.
        val tile = Robolectric.buildService(TileActionService::class.java).create().get()
        // A proxy for IQSService: startActivity sends the PendingIntent passed as its second
        // argument, and every other call returns null, so the tile's click runs without a system
        // quick-settings service.
        val collapsed = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IQSService::class.java)) { _, m, args ->
            if (m.name == "startActivity") (args[1] as android.app.PendingIntent).send()
            null
        }
        // The proxy is put into TileService's private mService field, which the tile uses for its
        // system calls.
        TileService::class.java.getDeclaredField("mService").apply { isAccessible = true }.set(tile, collapsed)
        tile.onClick()
        val fromTile = shadowOf(app).nextStartedActivity
        // The tile's intent must carry the StartStream action for the web-browser screen.
        assertTrue(IntentAction.fromIntent(fromTile) is IntentAction.StartStream)
        val tileActivity = Robolectric.buildActivity(AppActivity::class.java, fromTile).setup().get()
        deliverServiceIntents()
        // No capture has been granted for this service instance yet, so it must report waiting and
        // not streaming.
        awaitState(streaming = false, waiting = true)
        val capture = shadowOf(tileActivity).nextStartedActivityForResult
        shadowOf(tileActivity).receiveResult(capture.intent, Activity.RESULT_OK, grantedCapture())
        deliverServiceIntents()
        awaitState(streaming = true)
        assertEquals(200, get("/").first)
        // onStartListening refreshes the tile, which must show active while the stream runs.
        tile.onStartListening()
        assertEquals(Tile.STATE_ACTIVE, tile.qsTile.state)
        // A second tap on the active tile must stop the stream and shut the server down.
        tile.onClick()
        deliverServiceIntents()
        awaitState(streaming = false)
        assertServerDown()
    }

    @Test
    fun deniedCastPermissionTakesTheDeniedPath() {
        // Denied on the home screen: forwarded to the service, and the screen stays.
        val home = Robolectric.buildActivity(ScreenCastHomeActivity::class.java).setup().get()
        idle(500)
        ActivityCompat.requireViewById<android.view.View>(home, R.id.cardCasting).performClick()
        idle(10_000)
        val homeRequest = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(homeRequest.intent, Activity.RESULT_CANCELED, null)
        // peek leaves the intent queued, so deliverServiceIntents still hands the denial to the
        // service.
        assertTrue(IntentAction.fromIntent(shadowOf(app).peekNextStartedService()) is IntentAction.CastPermissionsDenied)
        deliverServiceIntents()
        // The sequence drains every started activity until none is left; none of them may be the
        // casting choice.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        assertTrue(started.none { it.component?.className == ScreenCastingActivity::class.java.name })

        // Start Mirroring without a capture: the service waits for the cast permission, the screen
        // asks for it, the refusal goes back to the service and nothing streams.
        val appActivity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
        idle(1000)
        ActivityCompat.requireViewById<android.view.View>(appActivity, R.id.imgActivityAppStartStop).performClick()
        deliverServiceIntents()
        awaitState(streaming = false, waiting = true)
        idle(100)
        val request = shadowOf(appActivity).nextStartedActivityForResult
        assertNotNull("cast permission requested", request)
        shadowOf(appActivity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertTrue(IntentAction.fromIntent(shadowOf(app).peekNextStartedService()) is IntentAction.CastPermissionsDenied)
        deliverServiceIntents()
        // After the refusal the service must be neither streaming nor waiting.
        awaitState(streaming = false, waiting = false)
        assertEquals("Start Mirroring", ActivityCompat.requireViewById<TextView>(appActivity, R.id.tvActivityAppStartStop).text.toString())
        assertFalse(AppActivity.IS_STREAMING)
        assertServerDown()
    }

    @Test
    fun portInUseShowsTheErrorNotification() {
        // Port 8080 on loopback is bound first with a backlog of 1, so the service cannot bind its
        // server; use closes the socket at the end.
        ServerSocket(8080, 1, InetAddress.getByName("127.0.0.1")).use {
            // Start Mirroring from the web-browser screen: the permission is asked for there and
            // granted, but the port is taken, so the stream does not start.
            val appActivity = Robolectric.buildActivity(AppActivity::class.java).setup().get()
            idle(1000)
            ActivityCompat.requireViewById<android.view.View>(appActivity, R.id.imgActivityAppStartStop).performClick()
            deliverServiceIntents()
            awaitState(streaming = false, waiting = true)
            val request = shadowOf(appActivity).nextStartedActivityForResult
            // An OK result with an empty intent carries no projection binder, unlike
            // grantedCapture, yet it still reaches the service as a CastIntent.
            shadowOf(appActivity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
            assertTrue(IntentAction.fromIntent(shadowOf(app).peekNextStartedService()) is IntentAction.CastIntent)
            deliverServiceIntents()
            awaitState(streaming = false, waiting = false)

            val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // EXTRA_TEXT is read from every posted notification; the list is also the failure
            // message.
            val texts = shadowOf(notificationManager).allNotifications.map {
                it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()
            }
            assertTrue(texts.toString(), texts.contains(app.getString(R.string.error_port_in_use)))
            assertEquals("Start Mirroring", ActivityCompat.requireViewById<TextView>(appActivity, R.id.tvActivityAppStartStop).text.toString())
        }
    }

    /** The screen-capture dialog's OK: a projection that the system would hand over, recording its stop. */
    private fun grantedCapture(): Intent {
        // lateinit lets the Binder below return the proxy that is only created after it.
        lateinit var projection: IMediaProjection
        val binder = object : Binder() {
            // Returning the proxy from queryLocalInterface lets an in-process asInterface call on
            // this binder get the proxy directly, without a transaction.
            override fun queryLocalInterface(descriptor: String) = projection
        }
        // stop records the call; isValid and canProjectVideo answer true; applyVirtualDisplayFlags
        // returns its flags unchanged; getTaskId gives -1; asBinder gives the binder. Any other
        // method returns false if its return type is primitive boolean, which cannot be null, and
        // null otherwise.
        projection = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, m, args ->
            when (m.name) {
                "stop" -> { projectionStopped = true; null }
                "isValid", "canProjectVideo" -> true
                "applyVirtualDisplayFlags" -> args[0]
                "getTaskId" -> -1
                "asBinder" -> binder
                else -> if (m.returnType == java.lang.Boolean.TYPE) false else null
            }
        } as IMediaProjection
        // The binder goes under EXTRA_MEDIA_PROJECTION, the extra where MediaProjectionManager
        // looks for a granted projection.
        return Intent().putExtras(Bundle().apply { putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, binder) })
    }

    private fun assertServerDown() {
        // Any answer at all, even an error status, counts as a failure; only a refused connection
        // passes.
        try {
            get("/")
            throw AssertionError("server still answers")
        } catch (expected: ConnectException) {
        }
    }

    /** Hands the intents the screens sent with startService to the one ForegroundService. */
    private fun deliverServiceIntents() {
        while (true) {
            // The loop runs until no started service is queued, and every queued intent must
            // target ForegroundService.
            val intent = shadowOf(app).nextStartedService ?: break
            assertEquals(ForegroundService::class.java.name, intent.component?.className)
            // One controller is reused, so every intent reaches the same service instance and its
            // state.
            val controller = service ?: Robolectric.buildService(ForegroundService::class.java).create().also { service = it }
            controller.get().onStartCommand(intent, 0, ++startId)
        }
    }

    private fun awaitState(streaming: Boolean, waiting: Boolean = false) {
        val expected = ServiceMessage.ServiceState(streaming, waiting)
        // The deadline is 10 s of wall-clock time, because the service updates its state from its
        // own threads, not from the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        // The last replayed value is the latest state; before any value is emitted it is null and
        // never equals the expected state.
        while (ForegroundService.serviceMessageFlow.replayCache.lastOrNull() != expected) {
            assertTrue("service state $expected", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
        // The short idle lets main-thread observers apply the new state to the screen before the
        // test reads it.
        idle(100)
    }

    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun get(path: String): Triple<Int, String?, ByteArray> {
        val connection = URL("http://127.0.0.1:8080$path").openConnection() as HttpURLConnection
        // The 5 s read timeout limits how long a stalled response can block the test.
        connection.readTimeout = 5000
        try {
            // responseCode is read before inputStream; for an error status inputStream throws
            // instead of returning the body.
            return Triple(connection.responseCode, connection.contentType, connection.inputStream.readBytes())
        } finally {
            connection.disconnect()
        }
    }

    /** Reads the part headers and the first JPEG of the multipart stream, nothing more. */
    private fun readFirstPart(input: InputStream): ByteArray {
        val headers = ByteArrayOutputStream()
        // Bytes are read one at a time until the blank line that ends the part headers; end of
        // stream or more than 1024 header bytes fails the test.
        while (!headers.toString().endsWith("\r\n\r\n")) {
            val b = input.read()
            assertTrue("part headers", b >= 0 && headers.size() < 1024)
            headers.write(b)
        }
        // The part's Content-Length gives the JPEG size; without that header the !! throws.
        val length = Regex("Content-Length: (\\d+)").find(headers.toString())!!.groupValues[1].toInt()
        val jpeg = ByteArray(length)
        var read = 0
        // A single read may return fewer bytes than asked for, so reading repeats until the whole
        // length is in; a read of 0 or -1 fails.
        while (read < length) {
            val n = input.read(jpeg, read, length - read)
            assertTrue("jpeg bytes", n > 0)
            read += n
        }
        return jpeg
    }
}

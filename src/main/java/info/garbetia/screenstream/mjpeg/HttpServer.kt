/*
 * Runs an embedded server on the CIO engine that serves a small HTML page whose image points at
 * the MJPEG path. Each stream request registers a Client, reports the new list, and then writes
 * every value of the shared frames flow as one multipart part. When the response ends for any
 * reason, the client is removed and the list is reported again. Calling stop ends all open
 * streams.
 */
package info.garbetia.screenstream.mjpeg

import android.util.Log
import info.garbetia.screenstream.common.Client
import info.garbetia.screenstream.common.getLog
import io.ktor.http.ContentType
import io.ktor.server.application.Application
import io.ktor.server.application.call
import io.ktor.server.cio.CIO
import io.ktor.server.cio.ClientAddressWorkAround
import io.ktor.server.engine.applicationEngineEnvironment
import io.ktor.server.engine.connector
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respondBytesWriter
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import io.ktor.utils.io.writeFully
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * Serves the page at "/" and the MJPEG stream at "/stream.mjpeg". Each stream request sends the
 * current frame at once, then every new frame, until the browser closes the connection or the
 * server stops.
 */
internal class HttpServer(
    host: String,
    port: Int,
    title: String,
    private val frames: StateFlow<ByteArray>,
    private val onClientsChanged: (List<Client>) -> Unit
) {
    /**
     * Handlers run concurrently, so the list must allow adds and removes while being copied; each
     * report gets its own copy from toList().
     */
    private val clients = CopyOnWriteArrayList<Client>()
    /**
     * The first client gets id 1.
     */
    private val clientId = AtomicLong()

    private val page = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1">
<title>$title</title>
<style>html,body{margin:0;height:100%;background:#000}img{display:block;margin:auto;max-width:100%;max-height:100vh}</style>
</head><body><img src="$STREAM_PATH" alt="$title"></body></html>"""

    private val server = embeddedServer(CIO, applicationEngineEnvironment {
        // A failed bind is reported by start(); the engine's own job must not end the app with it.
        parentCoroutineContext = CoroutineExceptionHandler { _, e -> Log.w(TAG, getLog("server", e.toString())) }
        module { routes() }
        connector {
            this.host = host
            this.port = port
        }
    })

    private fun Application.routes() {
        routing {
            get("/") {
                call.respondText(page, ContentType.Text.Html)
            }
            get(STREAM_PATH) {
                val client = Client(clientId.incrementAndGet(), ClientAddressWorkAround.getInetSocketAddress(call.request))
                clients.add(client)
                onClientsChanged(clients.toList())
                try {
                    // A StateFlow sends its current value first and never completes, so this loop
                    // ends only when a write fails or the coroutine is cancelled. A slow reader
                    // skips straight to the newest frame.
                    call.respondBytesWriter(ContentType.parse("multipart/x-mixed-replace; boundary=$BOUNDARY")) {
                        // Each frame is one part. A 5000-byte frame is written as "--frame", the
                        // type header, "Content-Length: 5000", a blank line, the JPEG bytes and a
                        // closing CRLF.
                        frames.collect { jpeg ->
                            writeFully("--$BOUNDARY\r\nContent-Type: image/jpeg\r\nContent-Length: ${jpeg.size}\r\n\r\n".toByteArray())
                            writeFully(jpeg)
                            writeFully("\r\n".toByteArray())
                            // Flushing after each frame sends it at once instead of waiting for
                            // the buffer to fill.
                            flush()
                        }
                    }
                } finally {
                    clients.remove(client)
                    onClientsChanged(clients.toList())
                }
            }
        }
    }

    /**
     * Binds the socket before it returns; a port in use throws here.
     */
    fun start() {
        server.start(wait = false)
    }

    fun stop() {
        // Uses a grace period of 0 ms and allows at most 1000 ms to shut down. Open streams are
        // cancelled, and their finally blocks report the shrinking list.
        server.stop(0, 1000)
    }

    companion object {
        const val STREAM_PATH = "/stream.mjpeg"
        private const val BOUNDARY = "frame"
        private const val TAG = "HttpServer"
    }
}

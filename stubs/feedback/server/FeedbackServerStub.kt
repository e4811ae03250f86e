// Stand-in for the outside feedback/update server (FeedbackClientBuilder's API), serving on loopback for tests.
package feedback.server

import com.data.model.FeedbackRequest
import com.data.model.UpdateStatusBody
import com.data.model.UpdateStatusInfo
import com.google.gson.Gson
import com.network.model.ApiResponse
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class FeedbackServerStub(private val packageName: String, private val latest: UpdateStatusInfo) {
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val received = mutableListOf<Any>()

    init {
        route("/app/update_status") {
            val body = gson.fromJson(it, UpdateStatusBody::class.java).also(received::add)
            if (body.packageName == packageName) ApiResponse(200, "ok", latest)
            else ApiResponse(404, "unknown package ${body.packageName}", null)
        }
        route("/app/feedback") {
            val request = gson.fromJson(it, FeedbackRequest::class.java).also(received::add)
            if (request.content.isBlank()) ApiResponse(400, "empty content", null)
            else ApiResponse(200, "ok", "received: ${request.content}")
        }
    }

    private fun route(path: String, answer: (String) -> ApiResponse<*>) = server.createContext(path) { ex ->
        val bytes = gson.toJson(answer(ex.requestBody.reader().readText())).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** Starts serving; returns the base URL to put in the client's setting. */
    fun start(): String {
        server.start()
        return "http://${server.address.hostString}:${server.address.port}/"
    }

    fun stop() = server.stop(0)
}

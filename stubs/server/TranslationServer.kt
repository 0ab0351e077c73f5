// Stand-in for the online translation service: a small HTTP server on 127.0.0.1 with an ephemeral
// port. It answers GET ?sl=..&tl=..&q=.. like the service, with [[["translation","source"]]], and
// translates between Hindi and Bengali by script: the Devanagari (U+0900) and Bengali (U+0980)
// blocks are laid out alike, so each letter moves to the same place in the other block.
package server

import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.net.URLDecoder

class TranslationServer : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val url: String
        get() = "http://127.0.0.1:${server.address.port}/translate"

    init {
        server.createContext("/translate") { exchange ->
            val query = exchange.requestURI.rawQuery.split("&").associate {
                val (key, value) = (it.split("=", limit = 2) + "").take(2)
                key to URLDecoder.decode(value, "UTF-8")
            }
            val source = query["q"] ?: ""
            val reply = "[[[${JSONObject.quote(convert(source, query["sl"], query["tl"]))},${JSONObject.quote(source)}]]]"
            val bytes = reply.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    companion object {
        private val blocks = mapOf("hi" to 0x0900, "bn" to 0x0980)

        fun convert(text: String, from: String?, to: String?): String {
            // Any language other than hi or bn, on either side, returns the text unchanged, where
            // the real service would translate it.
            val start = blocks[from] ?: return text
            val shift = (blocks[to] ?: return text) - start
            return text.map { if (it.code in start until start + 0x80) (it.code + shift).toChar() else it }.joinToString("")
        }
    }
}

package http.codec

import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealConnection
import okio.Sink
import okio.Source

/** Encodes HTTP requests and decodes HTTP responses. */
interface HttpExchangeCodec {


    val connection: RealConnection

    /**
     * Returns a sink where the request body can be streamed.
     */
    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): Sink

    /**
     * Headers must be written before any request body is streamed.
     */
    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    @Throws(IOException::class)
    fun flushRequest()

    /**
     * Unlike flushRequest, this signals that no more request bytes will follow.
     */
    @Throws(IOException::class)
    fun finishRequest()

    /**
     * Parses bytes of a response header from an HTTP transport.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    @Throws(IOException::class)
    fun readContentLength(response: Response): Long

    /**
     * The response headers must already have been read.
     */
    @Throws(IOException::class)
    fun openResponseBody(response: Response): Source

    /**
     * Cancels this stream.
     */
    fun cancel()

}

package http.headers

import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

class HeaderReader(val source: BufferedSource) {
    /**
     * One 262144-byte budget is shared by every line read through this reader.
     */
    var bytesRemaining = (256 * 1024).toLong()

    /** Reads header lines up to the first empty line. */
    fun readHeaders(): Headers {
        // Names and values alternate in this list, so 20 slots hold ten headers before it grows.
        val result = ArrayList<String>(20)
        while (true) {
            val line = readLine()
            if (line.isEmpty()) break // Body separator is an empty line.

            // The search starts at 1 so that a leading ':' is never taken as the separator.
            val index = line.indexOf(':', 1)
            when {
                index != -1 -> {
                    result.add(line.substring(0, index))
                    // For "Host: a" this adds "Host" and "a".
                    result.add(line.substring(index + 1).trim())
                }
                line[0] == ':' -> {
                    // A leading ':' with no further colon: drop it and use an empty name.
                    result.add("")
                    result.add(line.substring(1).trim())
                }
                else -> {
                    // No colon? Interesting, but let's tolerate this.
                    result.add("")
                    result.add(line.trim())
                }
            }
        }
        val builder = Headers.Builder()
        for (i in result.indices step 2) addHeaderLenient(builder, result[i], result[i + 1])
        return builder.build()
    }

    fun readLine(): String {
        val line = source.readUtf8LineStrict(bytesRemaining)
        // What remains is passed as the limit for the next line.
        bytesRemaining -= line.length.toLong()
        return line
    }
}

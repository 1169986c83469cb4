/*
 * Declares an authentication callback that takes a route and response and returns a Request or
 * null, plus a companion holding OkHttp's JavaNetAuthenticator as SYSTEM and a begin flag set
 * true.
 */
package app.http.auth

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.authenticator.JavaNetAuthenticator
import java.io.IOException

interface Authenticator2 {
    companion object {
        val begin = begin()
        val SYSTEM: Authenticator = JavaNetAuthenticator()

        fun begin(): Boolean {
            return true
        }
    }
    @Throws(IOException::class)
    fun authenticate(
        route: Route,
        response: Response
    ): Request?
}

package app.http.auth

import auth.SystemAuthenticator
import java.io.IOException

interface Authenticator2 {
    companion object {
        /**
         * Evaluated once when the companion is initialized; begin always returns true.
         */
        val begin = begin()
        val SYSTEM: Authenticator2 = SystemAuthenticator()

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

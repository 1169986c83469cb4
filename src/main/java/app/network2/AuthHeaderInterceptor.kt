/*
 * Adds an Authorization header made of the stored token type, or Bearer by default, followed by
 * the token given at construction.
 */
package app.network2

import okhttp3.Interceptor
import okhttp3.Response
import session.prefs.SessionPreferences

class AuthHeaderInterceptor(val authInterceptor: AuthInterceptor, val token: String) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request().newBuilder().apply {
            // addHeader appends, so any existing Authorization header stays on the request.
            addHeader(
                "Authorization", (authInterceptor.authPreferences.prefs.getString(
                    SessionPreferences.PrefKey.PREF_TOKEN_TYPE.name, null
                ) ?: "Bearer") + " " + this@AuthHeaderInterceptor.token
            )
        }.build()
        return chain.proceed(newRequest)
    }
}

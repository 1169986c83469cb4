/*
 * Forwards each request down the OkHttp chain unchanged and returns the resulting response as is.
 */
package app.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class RequestInterceptor(
    context: Context,
    appPreferences: Any? = null,
    dataStorePreferences: Any? = null,
    fcmTokenHelper: Any? = null,
    findHelper: Any? = null,
    flags: Int = 0
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The request is passed on unchanged
        val request = chain.request()
        // Exceptions from proceed are not caught, so they reach the caller.
        val response = chain.proceed(request)

        return response
    }
}

/*
 * Builds Retrofit clients that share one OkHttp setup: Gson conversion, 35-second connect and read
 * timeouts, certificate pinning and a TLS socket factory. Each request passes through the
 * interceptors in the order they are added: logging, the connectivity check, an optional
 * Authorization header, AuthInterceptor and, when enabled, Chucker. The three lazy clients differ
 * only in whether the header is added and which base URL they target.
 */
package app.network2

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.Gson
import okhttp3.logging.HttpLoggingInterceptor.Logger as HttpLogger
import net.dorromex.core.constant.CoreConstants
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.prefs.SessionPreferences
import java.util.concurrent.TimeUnit
import javax.net.ssl.X509TrustManager

class ApiClientFactory(
    val context: Context,
    val baseUrl: String?,
    val authPreferences: SessionPreferences
) {
    /**
     * Each Lazy builds its client on the first read of value, so no OkHttp client exists until one
     * is used, and later reads get that same instance.
     */
    val plainClient = lazy { createClient(false, baseUrl) }
    val authClient = lazy { createClient(true, baseUrl) }
    /**
     * Adds auth headers like authClient but targets CoreConstants.MOCK_URL.
     */
    val mockClient = lazy { createClient(true, CoreConstants.MOCK_URL) }

    /**
     * A null baseUrl argument falls back to the constructor's baseUrl.
     */
    fun createClient(isAuthentication: Boolean, baseUrl: String?): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl(baseUrl ?: this.baseUrl)
            .client(OkHttpClient.Builder()
                .connectTimeout(35000, TimeUnit.MILLISECONDS)
                .readTimeout(35000, TimeUnit.MILLISECONDS)
                .apply {
                    val loggingInterceptor = HttpLoggingInterceptor(HttpLogger.DEFAULT)
                    loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
                    interceptors().add(loggingInterceptor)
                    interceptors().add(NetworkConnectivityInterceptor(context))

                    interceptors().add(object : Interceptor {
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val builder = chain.request().newBuilder()
                            // Only authenticated clients add the header, and only when a non-empty
                            // token is stored; otherwise the request goes on unchanged. With no
                            // stored token type, a token abc becomes the header value Bearer abc.
                            if (isAuthentication) {
                                val token = authPreferences.getToken()
                                if (!token.isNullOrEmpty()) {
                                    val tokenType = authPreferences.prefs.getString(
                                        SessionPreferences.PrefKey.PREF_TOKEN_TYPE.name, null
                                    ) ?: "Bearer"
                                    builder.addHeader("Authorization", "$tokenType $token")
                                }
                            }
                            return chain.proceed(builder.build())
                        }
                    })

                    // Receives the factory's own baseUrl, so the mock client's AuthInterceptor
                    // sees that URL, not MOCK_URL.
                    interceptors().add(
                        AuthInterceptor(context, this@ApiClientFactory.baseUrl, authPreferences)
                    )

                    // Chucker records traffic only when CoreConstants.enabled is set, and keeps
                    // entries for one hour.
                    if (CoreConstants.enabled) {
                        // Chucker HTTP inspector
                        val chuckerCollector = ChuckerCollector(
                            context = context,
                            retentionPeriod = RetentionManager.Period.ONE_HOUR
                        )
                        interceptors().add(
                            ChuckerInterceptor.Builder(context)
                                .collector(chuckerCollector)
                                .build()
                        )
                    }

                    certificatePinner(CertificatePinner.Builder().apply {
                        val certificates = arrayOf(
                            CoreConstants.SSL_CERT,
                        )

                        // Every listed certificate is pinned for ws.service.example only; other
                        // hosts are not pinned.
                        certificates.forEach { certificate ->
                            add("ws.service.example", certificate)
                        }
                    }.build())


                    val sslContext = TlsSocketFactory()
                    val trustManager =
                        sslContext.trustManagers?.firstOrNull() as? X509TrustManager

                    // If the first trust manager is missing or is not an X509TrustManager, the
                    // client keeps OkHttp's default socket factory.
                    if (trustManager != null) {
                        sslSocketFactory(sslContext, trustManager)
                    }

                }.build())
            .build()
}

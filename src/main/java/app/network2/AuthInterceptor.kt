/*
 * Lets each request through unchanged and then acts on the response and on the session token saved
 * in SessionPreferences. The token's JWT payload is decoded to find its expiry. A 401 or 403
 * response clears the token, sets isLoggedOut and opens the activity named by
 * CoreConstants.Activity.AUTH.path. Otherwise, a token within five minutes of expiry triggers a
 * blocking refresh through a separate Retrofit client and AuthApi. The original response is
 * returned in every case.
 */
package app.network2

import android.content.Context
import android.content.Intent
import android.util.Base64
import app.network.RequestInterceptor
import session.prefs.SessionPreferences
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.runBlocking
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.domain.JwtToken
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthInterceptor(
    private val context: Context,
    private val baseUrl: String?,
    val authPreferences: SessionPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The request is rebuilt without changes, so all of the logic below runs after the server
        // has already answered.
        val request: Request = chain.request().newBuilder().build()
        val call: Response = chain.proceed(request)
        val token = authPreferences.getToken()
        var decoded: JwtToken? = null
        if (token != null) {
            // The JWT payload is the second, URL-safe Base64 encoded part
            try {
                // Splitting on a literal dot gives header, payload and signature, and trailing
                // empty pieces are dropped, so a token with fewer than two parts leaves decoded
                // null.
                val split =
                    Pattern.compile("\\.").split(token).toList().dropLastWhile { it.isEmpty() }
                if (split.size >= 2) {
                    val decodedBytes = Base64.decode(split[1], Base64.URL_SAFE)
                    decoded = Gson().fromJson(String(decodedBytes), JwtToken::class.java)
                }
            } catch (e: java.lang.Exception) {
                // Malformed Base64 or JSON is only logged; decoded stays null and no expiry check
                // takes place.
                e.printStackTrace()
            }
        }
        var isExpire = false
        if (decoded != null) {
            // exp is in seconds and is scaled to milliseconds. For example, exp 1000 and a current
            // time of 700000 ms give a diff of 300000 ms, which is 5 minutes.
            val diff = decoded.exp * 1000 - Calendar.getInstance().time.time
            val minutes = TimeUnit.MILLISECONDS.toMinutes(diff)
            // toMinutes truncates, so a token with 5 min 59 s left still yields 5 and counts as
            // expiring.
            isExpire = diff <= 0 || minutes <= 5L
        }
        // A 401 or 403 takes priority; the refresh branch runs only for other status codes.
        if (call.code == HttpURLConnection.HTTP_UNAUTHORIZED || call.code == HttpURLConnection.HTTP_FORBIDDEN) {
            if (authPreferences.getToken() != null) {
                authPreferences.prefs.edit().remove(SessionPreferences.PrefKey.PREF_TOKEN.name).apply()
                authPreferences.isLoggedOut = true
                // NEW_TASK is required to start an activity from a Context that may not be an
                // Activity.
                val flags = arrayOf(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
                try {
                    val intent = Intent(context, Class.forName(CoreConstants.Activity.AUTH.path))
                    flags.map { intent.addFlags(it) }
                    context.startActivity(intent)
                } catch (e: ClassNotFoundException) {
                    // If the class cannot be loaded, the token stays cleared and isLoggedOut stays
                    // set, but no screen opens.
                    e.printStackTrace()
                }
            }
        } else if (isExpire) {
            val refreshToken =
                authPreferences.prefs.getString(SessionPreferences.PrefKey.PREF_REFRESH_TOKEN.name, null)
            if (refreshToken != null) {
                // Removing the refresh token first means requests arriving during the refresh read
                // null at the lookup above and do not start a second refresh.
                authPreferences.prefs.edit().remove(SessionPreferences.PrefKey.PREF_REFRESH_TOKEN.name)
                    .apply()
                // This client is built anew for each refresh and does not register this
                // interceptor itself.
                val client = Retrofit.Builder().apply {
                    addConverterFactory(GsonConverterFactory.create(Gson()))
                    baseUrl(baseUrl)
                    client(OkHttpClient.Builder().apply {
                        addInterceptor(AuthHeaderInterceptor(authInterceptor = this@AuthInterceptor, refreshToken))
                        if (CoreConstants.enabled) addInterceptor(RequestInterceptor(context))
                    }.build())
                }.build()

                // Refresh the session synchronously before handing the response back
                try {
                    runBlocking {
                        // This blocks the interceptor thread. A refresh failure puts the refresh
                        // token back and the response is still returned.
                        val result = client.create(AuthApi::class.java).refreshToken(refreshToken)
                        // On success, both tokens are replaced for later requests; the response
                        // returned below still comes from the original call.
                        authPreferences.setToken(result.accessToken)
                        authPreferences.setRefreshToken(result.refreshToken)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    authPreferences.setRefreshToken(refreshToken)
                }
            }
        }
        return call
    }
}

/*
 * Stops a request before it is sent when the device reports no usable network, and turns a 502
 * response into the same NoInternetException. Because that exception is an IOException, OkHttp
 * callers receive it as an ordinary network failure.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import net.dorromex.app.R
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class NetworkConnectivityInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().build()

        // Checked before proceed, so NoInternetException is thrown and nothing is sent
        // if no usable network is reported now.
        if (!isInternetAvailable(context)) {
            throw NoInternetException()
        }

        val response = chain.proceed(request)

        // The response is closed before throwing so its connection is released. Any 502, whatever
        // the server, is reported as no internet.
        if (response.code == 502) {
            // Handle 502 status code
            response.close()
            throw NoInternetException()
        }

        return response
    }

    private fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network or missing capabilities counts as offline.
        val network = connectivityManager.activeNetwork ?: return false
        val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
        // The network counts as usable only when it has one of these four transports.
        return activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
    }


    /**
     * An inner class, so it can read the outer context for its localized message.
     */
    inner class NoInternetException() : IOException(context.getString(R.string.error_no_internet)) {

    }

}

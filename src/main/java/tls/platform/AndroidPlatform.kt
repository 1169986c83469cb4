/*
 * Provides OkHttp with Android TLS behaviour by handing socket work to a list of socket adapters.
 * The list is built and filtered once per instance, and each socket call picks the first adapter
 * in it whose matchesSocket accepts the socket. Certificate chain cleaning picks a cleaner
 * depending on whether the trust manager can be wrapped in X509TrustManagerExtensions. Cleartext
 * permission comes from NetworkSecurityPolicy. configureTlsExtensions and getSelectedProtocol
 * search the list separately, so they reach the same adapter only if matchesSocket answers the
 * same way both times.
 */
package tls.platform

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.Android10SocketAdapter
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.tls.BasicCertificateChainCleaner
import okhttp3.internal.tls.CertificateChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : Platform() {
    companion object {
        /**
         * Computed once when the companion loads; it is true only on Android at API level 29 or
         * higher.
         */
        val supportsAlpn: Boolean = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }

    /**
     * Order sets priority, because lookups take the first match. The API 29 Dalvik adapter wins
     * over the Play provider, then Conscrypt, then BouncyCastle. listOfNotNull drops it when the
     * guard fails or buildIfSupported returns null, and the filter runs only at construction.
     */
    val providers = listOfNotNull(
            if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29) Android10SocketAdapter.buildIfSupported() else null,
            DeferredSocketAdapter(AndroidSocketAdapter.playProviderFactory),
            DeferredSocketAdapter(ConscryptSocketAdapter.factory),
            DeferredSocketAdapter(BouncyCastleSocketAdapter.factory)
    ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // The extensions constructor throws IllegalArgumentException for trust managers it cannot
        // handle; that case becomes null and selects the basic cleaner.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }

        return if (extensions != null) {
            CertificateChainCleaner.get(trustManager)
        } else {
            // The fallback cleaner works only from the trust roots indexed out of this trust
            // manager.
            BasicCertificateChainCleaner(buildTrustRootIndex(trustManager))
        }
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // If no adapter matches, the socket is left unconfigured with no error, and
        // getSelectedProtocol returns null.
        providers.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * This repeats the adapter search and returns null when no adapter matches or the matching one
     * reports no protocol.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
            providers.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean =
            NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
}

package tls.platform

import adapters.AndroidCertificateChainCleaner
import adapters.GmsFactories
import adapters.Jdk9Factories
import adapters.ModernSocketAdapter
import adapters.ProviderFactories
import adapters.ReflectionSocketAdapter
import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.http.auth.Protocol
import certificates.BasicCertificateChainCleaner
import certificates.CertificateChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidPlatform : Platform() {
    companion object {
        val supportsAlpn: Boolean = Platform.isAndroid() && Build.VERSION.SDK_INT >= 29
    }

    /**
     * Order sets priority: configuration and protocol lookup use the first adapter that matches a
     * socket. Adapters that report themselves unsupported are dropped once, at construction.
     */
    val providers = listOfNotNull(
            if ("Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29) ModernSocketAdapter() else null,
            ReflectionSocketAdapter(ProviderFactories.factory),
            ReflectionSocketAdapter(Jdk9Factories.factory),
            ReflectionSocketAdapter(GmsFactories.factory)
    ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // The extensions constructor throws IllegalArgumentException for trust managers it cannot
        // wrap. In that case the chain cleaner falls back to the trust root index of that manager.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }

        return if (extensions != null) {
            AndroidCertificateChainCleaner(trustManager, extensions)
        } else {
            BasicCertificateChainCleaner(trustRootIndex(trustManager))
        }
    }

    override fun configureTlsSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // If no adapter matches, the socket is left unconfigured with no error, and selectProtocol
        // returns null.
        providers.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsSocket(sslSocket, hostname, protocols)
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? =
            providers.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)

    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted2(hostname: String): Boolean =
            NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
}

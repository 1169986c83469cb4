/*
 * Builds a TLS socket factory on the platform's default trust store and limits every socket it
 * creates to TLS 1.1 and 1.2. The constructor loads the default TrustManagerFactory, requires
 * exactly one X509TrustManager, and initialises an SSLContext from it. Each createSocket overload
 * asks that context's factory for a socket and passes it through enableTlsProtocols. Cipher suite
 * queries go straight to the same delegate.
 */
package app.network2

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException
import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class TlsSocketFactory : SSLSocketFactory() {

    val trustManagers: Array<TrustManager>
    private val delegate: SSLSocketFactory

    init {
        val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory fall back to the system's default CA certificates.
        tmf.init(null as KeyStore?)
        trustManagers = tmf.trustManagers
        // Construction fails outright unless the default set is a single X509TrustManager, so any
        // instance holds exactly one at index 0.
        if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
            throw IllegalStateException(
                "Unexpected default trust managers:" + Arrays.toString(
                    trustManagers
                )
            )
        } else {
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            // No key managers are given, so no client certificate is presented, and a null
            // SecureRandom selects the default source.
            sslContext.init(null, trustManagers, null)
            delegate = sslContext.socketFactory
        }
    }

    fun enableTlsProtocols(s: Socket): Socket {
        // Sockets that are not SSLSocket instances are returned unchanged.
        if (s is SSLSocket) {
            // The enabled list is replaced rather than extended, so only these two versions are
            // offered even where the platform supports others. A version the socket does not
            // support makes the setter throw IllegalArgumentException.
            s.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2")
        }
        return s
    }

    @Throws(IOException::class)
    override fun createSocket(): Socket {
        // The unconnected socket gets its protocols before any handshake can run on it.
        return enableTlsProtocols(delegate.createSocket())
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return this.delegate.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return this.delegate.supportedCipherSuites
    }

    @Throws(IOException::class)
    override fun createSocket(
        s: Socket,
        host: String,
        port: Int,
        autoClose: Boolean
    ): Socket {
        // autoClose passes straight through and decides whether closing the returned socket also
        // closes s.
        return enableTlsProtocols(delegate.createSocket(s, host, port, autoClose))
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket {
        return enableTlsProtocols(delegate.createSocket(host, port))
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(
        host: String,
        port: Int,
        localHost: InetAddress,
        localPort: Int
    ): Socket {
        return enableTlsProtocols(
            delegate.createSocket(
                host,
                port,
                localHost,
                localPort
            )
        )
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        return enableTlsProtocols(delegate.createSocket(host, port))
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): Socket {
        return enableTlsProtocols(
            delegate.createSocket(
                address,
                port,
                localAddress,
                localPort
            )
        )
    }
}

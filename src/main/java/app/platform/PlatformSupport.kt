package app.platform

import app.random.RandomBase
import app.util.random.ThreadLocalRandomProvider

/**
 * Helpers whose best form depends on the platform: suppressed exceptions and the default random
 * generator. [implementation] is the instance chosen for the running SDK.
 */
open class PlatformSupport {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // A throwable cannot suppress itself; Throwable.addSuppressed would throw.
        if (cause !== exception) cause.addSuppressed(exception)
    }

    open fun createAdapter(): RandomBase = ThreadLocalRandomProvider()

    fun defaultRandom(): RandomBase = createAdapter()

    companion object {
        @JvmField
        val implementation: PlatformSupport = SdkAwareFactory()
    }
}

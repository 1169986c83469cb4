/*
 * Chooses the random source by Android API level: below 24 it returns ThreadLocalRandomImpl, and
 * at 24 or above, or when the level can't be read, it returns ThreadLocalRandomProvider.
 */
package app.platform

import app.random.RandomBase
import app.random.ThreadLocalRandomImpl
import app.util.random.ThreadLocalRandomProvider

open class SdkAwareFactory : PlatformSupport() {
    override fun createAdapter(): RandomBase {
        // The elvis returns early when sdkInt is null, so a missing level never reaches the
        // comparison.
        return if ((SdkVersion.sdkInt ?: return ThreadLocalRandomProvider()) < 24) {
            ThreadLocalRandomImpl()
        } else {
            ThreadLocalRandomProvider()
        }
    }

    object SdkVersion {
        // Read reflectively so this also works off Android; only positive values count
        val sdkInt: Int? = runCatching {
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")[null] as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}

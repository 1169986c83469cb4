/*
 * Carries a single non-null url through navigation: toBundle writes it under the key "url", and
 * fromBundle reads it back, rejecting any bundle that lacks the key or holds null there.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The address of the page the dashboard's web view screen opens.
 */
data class WebViewFragmentArgs(
    val url: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes the containsKey check above, so this
            // second check is what keeps url non-null.
            val url = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            return WebViewFragmentArgs(url)
        }
    }
}

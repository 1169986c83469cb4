/*
 * Navigation arguments for the terms screen, rebuilt from a Bundle by fromBundle using the keys
 * "language", "type" and "view_only".
 */
package app.kyc.listeners

import android.os.Bundle
import androidx.navigation.NavArgs

data class TermsOfServiceFragmentArgs(
    val language: String,
    val type: String,
    val viewOnly: Boolean = true
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsOfServiceFragmentArgs {
            bundle.classLoader = TermsOfServiceFragmentArgs::class.java.classLoader
            // language and type are required: a missing key or a null string throws
            // IllegalArgumentException, so callers must put both.
            val language = if (bundle.containsKey("language")) {
                bundle.getString("language") ?: throw IllegalArgumentException("Argument \"language\" is marked as non-null but was passed a null value.")
            } else throw IllegalArgumentException("Required argument \"language\" is missing and does not have an android:defaultValue")
            val type = if (bundle.containsKey("type")) {
                bundle.getString("type") ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            // view_only is optional and falls back to true, matching the constructor default, so a
            // bundle with only language and type yields viewOnly = true.
            val viewOnly = if (bundle.containsKey("view_only")) bundle.getBoolean("view_only") else true
            return TermsOfServiceFragmentArgs(language, type, viewOnly)
        }
    }
}

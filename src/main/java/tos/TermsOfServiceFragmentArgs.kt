/*
 * Reads the terms-of-service screen's two required string arguments, type and language, from a
 * navigation Bundle. There is no default for either argument. fromBundle throws
 * IllegalArgumentException if a key is missing or holds null. It checks type before language, so a
 * bundle missing both reports type.
 */
package tos

import android.os.Bundle
import androidx.navigation.NavArgs

data class TermsOfServiceFragmentArgs(
  val type: String,
  val language: String
) : NavArgs
{
    companion object
    {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TermsOfServiceFragmentArgs
        {
            // The class loader is set before any read so the bundle can unparcel its values with
            // this module's classes.
            bundle.setClassLoader(TermsOfServiceFragmentArgs::class.java.classLoader)

            val type: String

            // containsKey separates an absent key from a key stored with a null value, so each
            // case gets its own message.
            if (bundle.containsKey("type"))
            {
                type = bundle.getString("type") ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            } else
            {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }

            val language: String

            if (bundle.containsKey("language"))
            {
                language = bundle.getString("language") ?: throw IllegalArgumentException("Argument \"language\" is marked as non-null but was passed a null value.")
            } else
            {
                throw IllegalArgumentException("Required argument \"language\" is missing and does not have an android:defaultValue")
            }

            return TermsOfServiceFragmentArgs(type, language)
        }
    }
}

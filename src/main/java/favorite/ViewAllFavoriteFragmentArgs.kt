/*
 * Carries one navigation argument. toBundle writes type under the key "type" and fromBundle reads
 * it from that key, so the two must stay in step.
 */
package favorite

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The favorite type (a Favorite.Type name) whose full list the screen shows.
 */
data class ViewAllFavoriteFragmentArgs(
    val type: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("type", this.type)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewAllFavoriteFragmentArgs {
            bundle.setClassLoader(ViewAllFavoriteFragmentArgs::class.java.classLoader)
            // This check and the next one fail differently: a bundle built with putString("type",
            // null) passes this check and then fails the null check.
            if (!bundle.containsKey("type")) {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val type = bundle.getString("type")
                ?: throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
            return ViewAllFavoriteFragmentArgs(type)
        }
    }
}

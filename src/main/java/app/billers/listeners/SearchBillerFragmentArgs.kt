/*
 * Holds the navigation arguments for the biller search screen and rebuilds them from a Bundle,
 * falling back to the constructor defaults for any key that is absent.
 */
package app.billers.listeners

import android.os.Bundle

import androidx.navigation.NavArgs

data class SearchBillerFragmentArgs(
    val billerCategory: Int = -1,
    val showKeyboard: Boolean = false,
    val isFromAddFavouriteBiller: Boolean = false,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchBillerFragmentArgs {
            bundle.classLoader = SearchBillerFragmentArgs::class.java.classLoader

            // containsKey is checked first because Bundle.getInt returns 0 for a missing key, so
            // without it an absent category would read as 0 instead of -1.
            val billerCategory = if (bundle.containsKey("biller_category")) {
                bundle.getInt("biller_category")
            } else {
                -1
            }

            val showKeyboard = if (bundle.containsKey("show_keyboard")) {
                bundle.getBoolean("show_keyboard")
            } else {
                false
            }
            // The bundle key here is the camel-case property name, unlike the snake_case keys
            // above, so a caller must use exactly this spelling.
            val isFromAddFavouriteBiller = if (bundle.containsKey("isFromAddFavouriteBiller")) {
                bundle.getBoolean("isFromAddFavouriteBiller")
            } else {
                false
            }

            return SearchBillerFragmentArgs(
                billerCategory = billerCategory,
                showKeyboard = showKeyboard,
                isFromAddFavouriteBiller = isFromAddFavouriteBiller
            )
        }
    }
}

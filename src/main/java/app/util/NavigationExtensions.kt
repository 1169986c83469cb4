package app.util

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

object NavigationExtensions {
    /** Follows directions from the graph hosting this fragment. */
    @JvmStatic
    fun navigate(fragment: Fragment, directions: NavDirections) =
        NavHostFragment.findNavController(fragment).navigate(directions)
}

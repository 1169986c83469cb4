package app.util

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.nav.Navigator

object NavigationUtils {
    /** The navigator of the graph hosting this fragment; throws if it is not inside a NavHost. */
    @JvmStatic
    fun findNavigator(fragment: Fragment): Navigator = Navigator(NavHostFragment.findNavController(fragment))
}

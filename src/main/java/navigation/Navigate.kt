package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Navigates this fragment's NavController along [directions].
 */
fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

package util

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/** Navigates from this fragment's nav host with directions. */
fun Fragment.navigate(directions: NavDirections) = findNavController().navigate(directions)

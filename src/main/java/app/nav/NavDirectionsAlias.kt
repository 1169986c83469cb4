package app.nav

/** androidx.navigation.NavDirections under the R8 name the generated direction classes implement. */
typealias t_2 = androidx.navigation.NavDirections

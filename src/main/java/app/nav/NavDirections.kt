package app.nav

/** androidx.navigation.NavDirections under the name the generated action classes import. */
typealias NavDirections = androidx.navigation.NavDirections

package app.nav

/** androidx.navigation.NavArgs under the R8 name the generated argument classes implement. */
typealias e_2 = androidx.navigation.NavArgs

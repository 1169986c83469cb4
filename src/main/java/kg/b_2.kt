package kg

/** The R8 name under which the decompiled code writes Koin's Qualifier type. */
typealias b_2 = org.koin.core.qualifier.Qualifier

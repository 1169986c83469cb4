package mg

/** The R8 name under which the decompiled Koin definitions write Koin's Scope. */
typealias a_2 = org.koin.core.scope.Scope

package jg

/** The R8 name under which the decompiled Koin definitions write Koin's ParametersHolder. */
typealias a_2 = org.koin.core.parameter.ParametersHolder

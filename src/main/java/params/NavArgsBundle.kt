package params

/** Koin's definition parameters, by the name the transaction host's factories take them. */
typealias NavArgsBundle = org.koin.core.parameter.ParametersHolder

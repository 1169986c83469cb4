package injection

/** A Koin scope, by the name the transaction host's factories take it. */
typealias KoinScope = org.koin.core.scope.Scope

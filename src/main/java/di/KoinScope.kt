package di

/** A Koin scope, by the name the form screen's view-model resolver takes it. */
typealias KoinScope = org.koin.core.scope.Scope

package modules

/** A Koin module, by the name the transaction host module uses. */
typealias DependencyModule = org.koin.core.module.Module

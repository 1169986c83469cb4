package instance

/** Koin's factory instance provider (a new instance on every lookup), by the name the transaction host module uses. */
typealias PerCallProvider<T> = org.koin.core.instance.FactoryInstanceFactory<T>

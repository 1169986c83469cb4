package eg

/** The R8 name of Koin's definition Kind (Singleton, Factory, Scoped). */
typealias c_2 = org.koin.core.definition.Kind

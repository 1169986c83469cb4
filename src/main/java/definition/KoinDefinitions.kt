package definition

/** Koin's definition kind (Singleton, Factory, Scoped), by the name the transaction host module uses. */
typealias BeanKind = org.koin.core.definition.Kind

/** Koin's bean definition, by the name the transaction host module uses. */
typealias ComponentDefinition<T> = org.koin.core.definition.BeanDefinition<T>

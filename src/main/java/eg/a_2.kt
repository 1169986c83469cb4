package eg

/**
 * The R8 name under which the decompiled code builds Koin definitions:
 * BeanDefinition(scopeQualifier, primaryType, qualifier, definition, kind, secondaryTypes).
 */
typealias a_2<T> = org.koin.core.definition.BeanDefinition<T>

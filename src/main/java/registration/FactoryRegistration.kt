package registration

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module

/** Koin's factory registration: a new instance of definition's type on every lookup from module. */
object FactoryRegistration {
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T> register(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> =
        FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
}

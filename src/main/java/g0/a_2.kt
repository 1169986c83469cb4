package g0

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module

/**
 * The R8 name under which the decompiled code registers a Koin factory (as module.factory and
 * the viewModel DSL do): a new-instance-per-get factory for definition, indexed in module under
 * its primary type.
 */
object a_2 {
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T> b(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> =
        FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }
}

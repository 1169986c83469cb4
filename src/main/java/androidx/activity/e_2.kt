package androidx.activity

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module

/**
 * The R8 name under which the decompiled code calls two helpers; each method forwards to what it
 * stands for, so the calls stay as written.
 */
object e_2 {
    /**
     * Koin's single registration: a single-instance factory for definition, indexed in module under
     * its primary type. The caller adds it as an eager instance when the module is created at start.
     */
    @OptIn(KoinInternalApi::class)
    @JvmStatic
    fun <T> b(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
        SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }

    /** A StringBuilder starting with text. */
    @JvmStatic
    fun d(text: String): StringBuilder = StringBuilder(text)
}

package dg

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module

/** The R8 name under which the decompiled code loads and unloads Koin modules. */
object a_2 {
    /** loadKoinModules(module). */
    @JvmStatic
    fun n(module: Module) = loadKoinModules(module)

    /** unloadKoinModules(module). */
    @JvmStatic
    fun t(module: Module) = unloadKoinModules(module)
}

package loading

import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module

/** Loads and unloads a screen's Koin module in the global Koin context. */
object ModuleLoader {
    @JvmStatic
    fun loadKoinModule(module: Module) = loadKoinModules(module)

    @JvmStatic
    fun unloadKoinModule(module: Module) = unloadKoinModules(module)
}

package lg

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/**
 * The R8 name under which the decompiled code reads Koin's root scope qualifier ("_root_", the
 * value of ScopeRegistry.rootScopeQualifier, which Koin keeps internal).
 */
object a_2 {
    @JvmField
    val e: Qualifier = named("_root_")
}

/*
 * Keeps a Koin-backed map of scopes by id and a set of their qualifiers, and seeds both with a
 * single root scope when constructed.
 */
package app.navtree

import app.keys.StringKey
import org.koin.core.Koin
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import java.util.concurrent.ConcurrentHashMap

class NavTree(val host: Koin) {
    val keys = HashSet<Qualifier>()
    val nodes = ConcurrentHashMap<String, Scope>()
    val root = Scope(rootKey, "_root_", true, host)

    init {
        keys += root.scopeQualifier
        nodes[root.id] = root
    }

    companion object {
        val rootKey = StringKey("_root_")
    }
}

package app.navtree

import app.context.AppContext
import app.keys.Key
import app.keys.StringKey
import app.koin.KoinScope
import java.util.concurrent.ConcurrentHashMap

class NavTree(val host: AppContext) {
    val keys = HashSet<Key>()
    val nodes = ConcurrentHashMap<String, KoinScope>()
    val root = KoinScope(rootKey, "_root_", true, host)

    /**
     * The root scope is entered into both collections at construction, before any other node is
     * added.
     */
    init {
        keys += root.key
        nodes[root.id] = root
    }

    companion object {
        val rootKey = StringKey("_root_")
    }
}

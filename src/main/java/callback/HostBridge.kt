package callback

/**
 * Implemented by the activity hosting a web page screen; the screen detaches from it when its
 * view is destroyed.
 */
interface HostBridge {
    fun detach()
}

package host

/**
 * Implemented by the activity hosting the dashboard screens: a screen tells it when it has
 * started, or when it leaves the hub for an outside page.
 */
interface HostCallback {
    fun onStarted()

    fun onFailure()
}

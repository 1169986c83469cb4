package callback

/**
 * Implemented by an activity with a navigation drawer that its screens may lock closed.
 */
interface DrawerLockCallback {
    fun lockDrawer()

    fun unlockDrawer()
}

package app.permission

/** The permission check of the receipt screen: true when context holds every one of permissions. */
object MessageSender {
    @JvmStatic
    fun hasPermissions(context: android.content.Context, permissions: List<String>): Boolean =
        context.hasPermissions(permissions)
}

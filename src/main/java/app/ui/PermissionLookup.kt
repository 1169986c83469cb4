package app.ui

/** The Android permissions of a permission group name ("read_contacts", "external_storage"). */
fun getPermissions(group: String): List<String> = PermissionGroups.getPermissionsFromGroups(group)

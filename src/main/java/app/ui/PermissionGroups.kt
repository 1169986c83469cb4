/*
 * Maps group names to Android permission lists. "read_contacts" maps to the contacts read
 * permission. "external_storage" maps to the media permissions on API 33 and later, or to the
 * storage read and write permissions below that.
 */
package app.ui

import android.Manifest
import android.os.Build

object PermissionGroups {
    val mediaPermissions =
        listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO,
        )

    val storagePermissions =
        listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )

    val permissions: Map<String, List<String>> =
        mapOf(
            "external_storage" to if (Build.VERSION.SDK_INT >= 33) mediaPermissions else storagePermissions
        )

    val contactsPermissions: Map<String, List<String>> =
        mapOf("read_contacts" to listOf(Manifest.permission.READ_CONTACTS))

    @JvmStatic
    fun getPermissionsForGroup(group: String?): List<String> = getPermissionsFromGroups(group)

    /**
     * A null or unknown group name gives an empty list. The SDK level is read only once, when the
     * object is initialized.
     */
    fun getPermissionsFromGroups(group: String?): List<String> {
        if (group == "read_contacts") {
            return contactsPermissions[group] ?: emptyList()
        }
        return permissions[group] ?: emptyList()
    }
}

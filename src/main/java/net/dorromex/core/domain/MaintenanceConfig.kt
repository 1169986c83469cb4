/*
 * Serializable maintenance settings: a nullable Status and two nullable image URLs.
 */
package net.dorromex.core.domain

data class MaintenanceConfig(
    val status: Status?,
    val maintenanceImageUrl: String?,
    val forceUpdateImageUrl: String?,
) : java.io.Serializable {
    enum class Status {
        FORCE_UPDATE, PAUSE
    }
}

/*
 * Wraps a single integer count as a data model.
 */
package net.dorromex.notification.data.model

data class NotificationCountResponse(
    val count: Int
)

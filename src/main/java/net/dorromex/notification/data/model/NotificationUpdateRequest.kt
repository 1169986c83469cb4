/*
 * Pairs a list of integer ids with one isRead flag.
 */
package net.dorromex.notification.data.model

data class NotificationUpdateRequest(
    val ids: List<Int>,
    val isRead: Boolean
)

/*
 * Service entry whose id and sequence default to -1, while clickability and access must be given.
 */
package net.dorromex.dashboard.domain

data class Service(
    val id: Long = -1,
    val name: String = "",
    val code: String = "",
    val logo: String? = null,
    val sequence: Int = -1,
    val isClickable: Boolean,
    val hasAccess: Boolean
)

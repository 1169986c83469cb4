/*
 * Holds four paging counters, and nothing here checks that they agree.
 */
package net.dorromex.kyc.domain

data class MetaData(
    val totalItems: Int,
    val itemCount: Int,
    val totalPages: Int,
    val currentPage: Int
)

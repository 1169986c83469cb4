/*
 * Pagination metadata read from camelCase JSON keys, with an optional nested snake_case block
 * under pagination that migrateOldDataIfNeed copies onto the top-level fields.
 */
package net.dorromex.core.domain

import com.google.gson.annotations.SerializedName

data class MetaPagination(
    @SerializedName("totalItems")
    var total: Int,
    @SerializedName("itemCount")
    var count: Int,
    @SerializedName("itemsPerPage")
    var perPage: Int,
    @SerializedName("currentPage")
    var currentPage: Int,
    @SerializedName("totalPages")
    var totalPages: Int,
    @SerializedName("pagination")
    var oldPagination: OldPagination?,
) {
    data class OldPagination(
        @SerializedName("total")
        val total: Int,
        @SerializedName("count")
        val count: Int,
        @SerializedName("per_page")
        val perPage: Int,
        @SerializedName("current_page")
        val currentPage: Int,
        @SerializedName("total_pages")
        val totalPages: Int,
    )

    /**
     * When oldPagination is non-null, all five top-level fields take its values, so total 0
     * becomes 40 if pagination.total is 40; otherwise nothing changes.
     */
    fun migrateOldDataIfNeed() {
        oldPagination?.run {
            // Inside run, bare names read oldPagination, so the label is needed to write the outer
            // field.
            this@MetaPagination.total = total
            this@MetaPagination.count = count
            this@MetaPagination.perPage = perPage
            this@MetaPagination.currentPage = currentPage
            this@MetaPagination.totalPages = totalPages
        }
    }
}

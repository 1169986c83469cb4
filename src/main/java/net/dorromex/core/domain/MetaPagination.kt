package net.dorromex.core.domain

import com.google.gson.annotations.SerializedName as b_2

data class MetaPagination(
    @b_2("totalItems")
    var total: Int,
    @b_2("itemCount")
    var count: Int,
    @b_2("itemsPerPage")
    var perPage: Int,
    @b_2("currentPage")
    var currentPage: Int,
    @b_2("totalPages")
    var totalPages: Int,
    @b_2("pagination")
    var oldPagination: OldPagination?,
) {
    data class OldPagination(
        @b_2("total")
        val total: Int,
        @b_2("count")
        val count: Int,
        @b_2("per_page")
        val perPage: Int,
        @b_2("current_page")
        val currentPage: Int,
        @b_2("total_pages")
        val totalPages: Int,
    )

    /**
     * Overwrites all five top-level fields from oldPagination when it is present; when it is null,
     * nothing changes.
     */
    fun migrateOldDataIfNeed() {
        oldPagination?.run {
            // Inside run, bare names refer to OldPagination, so the label is needed to target the
            // outer fields.
            this@MetaPagination.total = total
            this@MetaPagination.count = count
            this@MetaPagination.perPage = perPage
            this@MetaPagination.currentPage = currentPage
            this@MetaPagination.totalPages = totalPages
        }
    }
}

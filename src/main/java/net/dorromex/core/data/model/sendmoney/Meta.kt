package net.dorromex.core.data.model.sendmoney

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every counter is nullable and defaults to null, so any may be absent.
 */
data class Meta(
        @b_2("totalItems")
        var totalItems: Int? = null,
        @b_2("itemCount")
        var itemCount: Int? = null,
        @b_2("itemsPerPage")
        var itemsPerPage: Int? = null,
        @b_2("totalPages")
        var totalPages: Int? = null,
        @b_2("currentPage")
        var currentPage: Int? = null
)

package net.dorromex.send_money.domain

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable and mutable, so readers must handle absent paging values.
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

/*
 * Paging counts that Gson maps from same-named JSON keys; every field is nullable with a null
 * default, so a missing key leaves it null.
 */
package net.dorromex.send_money.domain

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("totalItems")
    var totalItems: Int? = null,
    @SerializedName("itemCount")
    var itemCount: Int? = null,
    @SerializedName("itemsPerPage")
    var itemsPerPage: Int? = null,
    @SerializedName("totalPages")
    var totalPages: Int? = null,
    @SerializedName("currentPage")
    var currentPage: Int? = null
)

/*
 * Paging counts that Gson fills from JSON keys of the same names; every field defaults to null, so
 * readers must handle a missing count.
 */
package net.dorromex.core.data.model.sendmoney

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

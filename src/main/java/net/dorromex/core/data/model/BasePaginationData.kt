/*
 * Generic page of results. Gson reads the list from items or merchants, plus the meta pagination.
 */
package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName

import net.dorromex.core.domain.MetaPagination

data class BasePaginationData<T: Any?>(
    @SerializedName("items", alternate = ["merchants"])
    val items: List<T>,

    @SerializedName("meta")
    val pagination: MetaPagination
)

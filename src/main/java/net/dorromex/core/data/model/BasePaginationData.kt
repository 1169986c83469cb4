package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName as b_2

import net.dorromex.core.domain.MetaPagination

/**
 * With T: Any?, a nullable T lets list elements be null.
 */
data class BasePaginationData<T: Any?>(
    @b_2("items", alternate = ["merchants"])
    val items: List<T>,

    @b_2("meta")
    val pagination: MetaPagination
)

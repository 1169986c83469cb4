package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * responseStatus may be null; with nullable T, responseData may be null too.
 */
data class BaseResponse<T: Any?>(

    @b_2("status", alternate = ["statusCode"])
    val responseStatus: Int?,

    @b_2("message")
    val responseMessage: String,

    @b_2("data")
    val responseData: T
)

/*
 * Generic API envelope holding a status (or statusCode), a message and a typed data payload, read
 * by Gson.
 */
package net.dorromex.core.data.model

import com.google.gson.annotations.SerializedName

data class BaseResponse<T: Any?>(

    @SerializedName("status", alternate = ["statusCode"])
    val responseStatus: Int?,

    @SerializedName("message")
    val responseMessage: String,

    @SerializedName("data")
    val responseData: T
)

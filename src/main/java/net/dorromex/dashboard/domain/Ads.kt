/*
 * Ad item where Gson maps JSON photo and url onto imageUrl and advertisementUrl.
 */
package net.dorromex.dashboard.domain

import com.google.gson.annotations.SerializedName

data class Ads(
    val id: Int,

    @SerializedName("photo")
    val imageUrl: String,

    @SerializedName("url")
    val advertisementUrl: String?,
)

package net.dorromex.dashboard.domain

import com.google.gson.annotations.SerializedName as b_2

/**
 * The annotation strings differ from the property names here: imageUrl carries "photo" and
 * advertisementUrl carries "url".
 */
data class Ads(
    val id: Int,

    @b_2("photo")
    val imageUrl: String,

    @b_2("url")
    val advertisementUrl: String?,
)

package net.dorromex.dashboard.data.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * url is nullable and defaults to null, so readers must handle an instance that carries no url.
 */
data class UploadImageRespond(
    @b_2("url")
    var url: String? = null,

)

/*
 * Carries the nullable url field from an image upload reply.
 */
package net.dorromex.dashboard.data.model

import com.google.gson.annotations.SerializedName

data class UploadImageRespond(
    @SerializedName("url")
    var url: String? = null,

)

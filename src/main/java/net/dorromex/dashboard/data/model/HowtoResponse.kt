/*
 * Holds image URLs read from the imageURLs key, defaulting to an empty list.
 */
package net.dorromex.dashboard.data.model

import com.google.gson.annotations.SerializedName

data class HowtoResponse(
    @SerializedName("imageURLs") var imageURLs: ArrayList<String> = arrayListOf()
)

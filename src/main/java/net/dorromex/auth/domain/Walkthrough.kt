/*
 * A plain data holder whose imageUrl field Gson maps to the "imageUrl" JSON key and which may be
 * null.
 */
package net.dorromex.auth.domain

import com.google.gson.annotations.SerializedName

data class Walkthrough(
    val id: Int,
    val title: String,
    @SerializedName("imageUrl") val imageUrl: String?,
    val content: String,
    val sequence: Int,
    val defaultImage: Int
)

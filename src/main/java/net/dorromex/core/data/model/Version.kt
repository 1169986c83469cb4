/*
 * Parcelize generates the Parcelable code; id defaults to 0, and the other fields are required
 * non-null strings.
 */
package net.dorromex.core.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Version(
        val id: Int = 0,
        val type: String,
        val version: String,
        val created_at: String,
        val updated_at: String
) : Parcelable

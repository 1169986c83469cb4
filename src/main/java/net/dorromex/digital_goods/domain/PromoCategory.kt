/*
 * Parcelable name and value pair whose Parcel code is generated by @Parcelize.
 */
package net.dorromex.digital_goods.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromoCategory(
    val name: String,
    val value: String
): Parcelable

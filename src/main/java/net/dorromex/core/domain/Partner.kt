package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * The partner behind a biller: its code (a "pavi" prefix marks billers that are inquired first)
 * and a logo to fall back on when the biller has none. Written and read in the same order: code,
 * then logo.
 */
data class Partner(
    val code: String?,
    val logo: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(logo)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Partner> {
        override fun createFromParcel(parcel: Parcel): Partner =
            Partner(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Partner?> = arrayOfNulls(size)
    }
}

package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * The partner behind a biller: its id and name, its code (a "pavi" prefix marks billers that are
 * inquired first) and a logo to fall back on when the biller has none. Written and read in
 * declaration order.
 */
data class Partner(
    val id: Int,
    val name: String?,
    val code: String?,
    val logo: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(logo)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Partner> {
        override fun createFromParcel(parcel: Parcel): Partner =
            Partner(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Partner?> = arrayOfNulls(size)
    }
}

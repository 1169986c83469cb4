/*
 * Carries a nationality's id and name between Android components as a Parcel, and toString returns
 * the name alone.
 */
package net.dorromex.kyc.domain

import android.os.Parcel
import android.os.Parcelable

data class Nationality(
    val id: Int,
    val name: String
) : Parcelable {

    override fun toString() = name

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<Nationality> {
        /**
         * Reads the int before the string, matching writeToParcel, and a null name throws through
         * !!.
         */
        override fun createFromParcel(parcel: Parcel): Nationality {
            return parcel.run {
                Nationality(
                    id = readInt(),
                    name = readString()!!
                )
            }
        }

        override fun newArray(size: Int): Array<Nationality?> {
            return arrayOfNulls(size)
        }
    }
}

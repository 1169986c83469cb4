/*
 * Holds one country record and lets Android pass it between components as a Parcel, so
 * writeToParcel and CREATOR must keep the same field order.
 */
package net.dorromex.kyc.domain

import android.os.Parcel
import android.os.Parcelable

data class Country(
    val id: Int,
    val name: String,
    val alias: String,
    val iso2: String,
    val iso3: String,
    val lat: String,
    val long: String,
    val code: String,
) : Parcelable {

    /**
     * Code that renders a Country through toString shows only its name.
     */
    override fun toString() = name

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeString(name)
            writeString(alias)
            writeString(iso2)
            writeString(iso3)
            writeString(lat)
            writeString(long)
            writeString(code)
        }
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        /**
         * Reads the id and then the seven strings in the order writeToParcel wrote them, and a
         * null string throws NullPointerException through !!.
         */
        override fun createFromParcel(parcel: Parcel): Country {
            return parcel.run {
                Country(
                    id = readInt(),
                    name = readString()!!,
                    alias = readString()!!,
                    iso2 = readString()!!,
                    iso3 = readString()!!,
                    lat = readString()!!,
                    long = readString()!!,
                    code = readString()!!
                )
            }
        }

        /**
         * Returns an array of the requested size, filled with nulls.
         */
        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}

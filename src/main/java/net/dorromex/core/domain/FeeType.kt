/*
 * Lists the fee types that Gson maps from the JSON strings percent, peso and others; in a parcel,
 * each one is stored as its constant name.
 */
package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class FeeType: Parcelable {
    @SerializedName("percent") PERCENT,
    @SerializedName("peso") PESO,
    @SerializedName("others") OTHER;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FeeType> {
        override fun createFromParcel(parcel: Parcel): FeeType {
            // valueOf throws IllegalArgumentException if the stored name matches no constant, and
            // !! throws on a null string.
            return FeeType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FeeType?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Holds a municipality's code, its region and province codes, its name and its zip code, read by
 * Gson from the serialized keys and sent between Android components as a hand-written Parcelable.
 * Its writeToParcel and CREATOR.createFromParcel move the five strings by position alone.
 */
package net.dorromex.dashboard.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrentMunicipality(
        @SerializedName("code")
        var code: String? = null,

        @SerializedName("regionCode")
        var regionCode: String? = null,

        @SerializedName("provinceCode")
        var provinceCode: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("zipCode")
        var zipCode: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(regionCode)
        parcel.writeString(provinceCode)
        parcel.writeString(name)
        parcel.writeString(zipCode)
    }

    companion object CREATOR : Parcelable.Creator<CurrentMunicipality> {
        override fun createFromParcel(parcel: Parcel): CurrentMunicipality {
            // Reads the strings back in the order writeToParcel wrote them: code, regionCode,
            // provinceCode, name, zipCode. Adding a field means adding it at the same position on
            // both sides.
            return CurrentMunicipality(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<CurrentMunicipality?> {
            return arrayOfNulls(size)
        }
    }

}

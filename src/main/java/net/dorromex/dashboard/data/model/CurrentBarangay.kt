/*
 * Holds one barangay's code, its region, province and municipality codes, its name and its zip
 * code, filled by Gson from the serialized keys and passed between Android components as a
 * hand-written Parcelable. writeToParcel and CREATOR.createFromParcel work as a pair: the six
 * strings travel by position only, so both must keep the same order.
 */
package net.dorromex.dashboard.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CurrentBarangay(
        @SerializedName("code")
        var code: String? = null,

        @SerializedName("regionCode")
        var regionCode: String? = null,

        @SerializedName("provinceCode")
        var provinceCode: String? = null,

        @SerializedName("municipalityCode")
        var municipalityCode: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("zipCode")
        var zipCode: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here must match the constructor argument order read back in createFromParcel.
        // writeString accepts null, so unset fields round-trip as null.
        parcel.writeString(code)
        parcel.writeString(regionCode)
        parcel.writeString(provinceCode)
        parcel.writeString(municipalityCode)
        parcel.writeString(name)
        parcel.writeString(zipCode)
    }

    companion object CREATOR : Parcelable.Creator<CurrentBarangay> {
        override fun createFromParcel(parcel: Parcel): CurrentBarangay {
            return CurrentBarangay(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<CurrentBarangay?> {
            return arrayOfNulls(size)
        }
    }

}

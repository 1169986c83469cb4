/*
 * Holds a key and value pair with an optional requiredFor note. Gson fills it from either
 * key/value or name/field JSON names, and it can be passed in a Parcel as three strings.
 */
package net.dorromex.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The key and value fields are vars, so callers may change them after parsing, while requiredFor
 * stays fixed once built.
 */
data class Options(
    @SerializedName(value = "key", alternate = ["name"])
    var key: String? = null,
    @SerializedName(value = "value", alternate = ["field"])
    var value: String? = null,
    @SerializedName("required_for")
    val requiredFor: String? = null,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Options> {
        override fun createFromParcel(parcel: Parcel): Options {
            // Reads the three strings in the exact order writeToParcel writes them. Changing one
            // order without the other would silently swap the fields.
            return Options(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Options?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(key)
        writeString(value)
        writeString(requiredFor)
    }

    override fun describeContents(): Int {
        return 0
    }
}

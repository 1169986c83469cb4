/*
 * Holds the validation limits for one field. Gson fills it from JSON by the annotated names, and
 * it travels between Android components as a Parcelable. writeToParcel and createFromParcel must
 * keep the same order: required, minLength, maxLength, minNumber, maxNumber.
 */
package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FieldValidation(
    @SerializedName("required")    val required: Boolean = false,
    @SerializedName("minLength")   val minLength: Int? = null,
    @SerializedName("maxLength")   val maxLength: Int? = null,
    @SerializedName("minNumber")   var minNumber: Double? = null,
    @SerializedName("maxNumber")   var maxNumber: Double? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (required) 1 else 0)

        // Each nullable limit is written as a 1/0 presence flag, followed by the value only when
        // it is present; for example, minLength=null and maxLength=5 write 0, then 1, then 5.
        minLength?.let {
            out.writeInt(1); out.writeInt(it)
        } ?: out.writeInt(0)
        maxLength?.let {
            out.writeInt(1); out.writeInt(it)
        } ?: out.writeInt(0)

        minNumber?.let {
            out.writeInt(1); out.writeDouble(it)
        } ?: out.writeInt(0)

        maxNumber?.let {
            out.writeInt(1); out.writeDouble(it)
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FieldValidation> {
        /**
         * Reads each flag, then reads the value only when the flag is nonzero; reading in any
         * other order would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel) = FieldValidation(
            required = parcel.readInt() != 0,
            minLength = if (parcel.readInt() != 0) parcel.readInt() else null,
            maxLength = if (parcel.readInt() != 0) parcel.readInt() else null,
            minNumber = if (parcel.readInt() != 0) parcel.readDouble() else null,
            maxNumber = if (parcel.readInt() != 0) parcel.readDouble() else null,
        )

        override fun newArray(size: Int) = arrayOfNulls<FieldValidation>(size)
    }
}

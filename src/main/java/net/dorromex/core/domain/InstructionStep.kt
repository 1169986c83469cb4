/*
 * A step with optional text and an optional name, passed between Android components as a
 * Parcelable.
 */
package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable

data class InstructionStep(val value: String?, val name: String?) : Parcelable {

    /**
     * Returns only value; name never shows up here.
     */
    val display get() = value

    override fun writeToParcel(out: Parcel, flags: Int) {
        // value is written before name, and createFromParcel reads them in that order, so swapping
        // either side swaps the two fields.
        out.writeString(value)
        out.writeString(name)
    }
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InstructionStep> {
        override fun createFromParcel(parcel: Parcel): InstructionStep {
            return InstructionStep(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InstructionStep?> {
            return arrayOfNulls(size)
        }
    }
}

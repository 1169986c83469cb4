/*
 * Wraps one optional instruction string so it can be passed in an Android Parcel, which carries
 * just that string.
 */
package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable

data class Instruction(val value: String?) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Instruction> {
        /**
         * Reads back the single string that writeToParcel wrote, so a null value stays null.
         */
        override fun createFromParcel(parcel: Parcel): Instruction {
            return Instruction(
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Instruction?> {
            return arrayOfNulls(size)
        }
    }
}

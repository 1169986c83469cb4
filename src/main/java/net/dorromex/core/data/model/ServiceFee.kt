/*
 * Fee entry with integer from, to and fee values that all default to zero. It goes into a Parcel
 * as three ints in declaration order.
 */
package net.dorromex.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class ServiceFee(
    val from: Int = 0,
    val to: Int = 0,
    val fee: Int = 0,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ServiceFee> {
        override fun createFromParcel(parcel: Parcel): ServiceFee {
            // Reads the ints by position in the order writeToParcel writes them, so from, to and
            // fee must stay lined up on both sides.
            return ServiceFee(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ServiceFee?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(from)
        writeInt(to)
        writeInt(fee)
    }

    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Carries a partner id and an optional type, and writes them to a Parcel as an int followed by a
 * nullable string.
 */
package net.dorromex.transaction_form.data.model

import android.os.Parcel
import android.os.Parcelable

data class ReceiverPartner(
    val id: Int = 0,
    val type: String? = ""
) : Parcelable {
    /**
     * Reads the id and then the type, the order writeToParcel uses; the type can come back null
     * instead of the empty default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReceiverPartner> {
        override fun createFromParcel(parcel: Parcel): ReceiverPartner {
            return ReceiverPartner(parcel)
        }

        override fun newArray(size: Int): Array<ReceiverPartner?> {
            return arrayOfNulls(size)
        }
    }
}

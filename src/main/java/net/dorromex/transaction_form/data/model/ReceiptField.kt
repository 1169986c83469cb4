/*
 * Holds one label and value pair, with a flag for whether it can be copied, and writes it to and
 * reads it back from an Android Parcel.
 */
package net.dorromex.transaction_form.data.model

import android.os.Parcel
import android.os.Parcelable

data class ReceiptField(
    val label: String,
    val value: String,
    val isCopyable: Boolean = false
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, so the two must change
     * together; a null string in the parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(value)
        // Stores the Boolean as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (isCopyable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReceiptField> {
        override fun createFromParcel(parcel: Parcel): ReceiptField {
            return ReceiptField(parcel)
        }

        override fun newArray(size: Int): Array<ReceiptField?> {
            return arrayOfNulls(size)
        }
    }
}

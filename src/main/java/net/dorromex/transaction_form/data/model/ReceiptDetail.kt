/*
 * Wraps an ordered list of ReceiptField entries and parcels it as a count followed by each entry
 * in turn. This lets createFromParcel rebuild the list without per-entry markers.
 */
package net.dorromex.transaction_form.data.model

import android.os.Parcel
import android.os.Parcelable

data class ReceiptDetail(
    val fields: List<ReceiptField> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first because entries carry no terminator, so the reader needs it to know
        // when to stop.
        parcel.writeInt(fields.size)
        fields.forEach { detail ->
            detail.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReceiptDetail> {
        override fun createFromParcel(parcel: Parcel): ReceiptDetail = ReceiptDetail(
            mutableListOf<ReceiptField>().apply {
                // A count of 0 gives an empty list. With two written fields, the reader sees 2 and
                // calls ReceiptField.createFromParcel twice, preserving order.
                val count = parcel.readInt()
                repeat(count) {
                    add(ReceiptField.CREATOR.createFromParcel(parcel))
                }
            }
        )
        override fun newArray(size: Int): Array<ReceiptDetail?> = arrayOfNulls(size)
    }
}

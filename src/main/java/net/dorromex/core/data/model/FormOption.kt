/*
 * Wraps an optional list of Options for a field's dropdown and parcels it as a presence flag, then
 * a count, then each Options in list order. createFromParcel reads back that same shape.
 */
package net.dorromex.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class FormOption(
    val dropdownItems: List<Options>? = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // A null list is written as a single 0, which is different from an empty list (1 then 0),
        // so the round trip keeps null and empty apart.
        if (this.dropdownItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.dropdownItems.size)
            this.dropdownItems.forEach {
                it.writeToParcel(parcel, i)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormOption> {

        override fun createFromParcel(parcel: Parcel): FormOption {
            val arrayList: ArrayList<Options>?
            if (parcel.readInt() == 0) {
                arrayList = null
            } else {
                // The count written by writeToParcel sets how many Options entries are read next.
                val readInt: Int = parcel.readInt()
                arrayList = ArrayList(readInt)
                for (i in 0..<readInt) {
                    arrayList.add(Options.CREATOR.createFromParcel(parcel))
                }
            }
            return FormOption(arrayList)
        }

        override fun newArray(size: Int): Array<FormOption?> {
            return arrayOfNulls(size)
        }

    }

}

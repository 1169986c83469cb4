/*
 * Lists the kinds of QR code and makes them Parcelable by writing each constant's name as a
 * string, then rebuilding it through valueOf in ParcelCreator.
 */
package net.dorromex.qr_code.constant

import android.os.Parcel
import android.os.Parcelable

enum class QrType : Parcelable {
    PERSONAL,
    ONE_TIME,
    REQUEST_MONEY;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    class ParcelCreator : Parcelable.Creator<QrType> {
        override fun createFromParcel(parcel: Parcel): QrType {
            // A null string fails at the non-null assertion, and an unknown name makes valueOf
            // throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QrType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrType> =
            ParcelCreator()
    }
}

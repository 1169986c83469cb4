/*
 * Lists three notification categories and makes them Parcelable by writing the constant's name and
 * reading it back with valueOf.
 */
package net.dorromex.notification.constant

import android.os.Parcel
import android.os.Parcelable

enum class NotificationType : Parcelable {
    TRANSACTION,
    MARKETING,
    SYSTEM;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<NotificationType> {
        /**
         * A null string throws at !!, and an unknown name makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(source: Parcel): NotificationType =
            valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<NotificationType?> = arrayOfNulls(size)
    }
}

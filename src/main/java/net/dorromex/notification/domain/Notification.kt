/*
 * Models a notification with an optional type and transaction payload, plus mutable read and
 * selection flags, and parcels itself by hand. Gson maps the JSON key "data" to the payload. The
 * writer and reader must keep the same order: id, three strings, type, a 0/1 payload marker and
 * the payload fields, then read and selected.
 */
package net.dorromex.notification.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.dorromex.notification.constant.NotificationType

/**
 * A TRANSACTION notification whose payload is CASH_IN with status PENDING gets canShowDetail
 * false; with any other status it gets true.
 */
data class Notification(
    val id: Int,
    val title: String,
    val message: String,
    val createdAt: String,
    val type: NotificationType?,
    @SerializedName("data")
    val transactionData: NotificationPayload?,
    var isRead: Boolean = false,
    var isSelected: Boolean = false // Property for tracking selection state
) : Parcelable {

    // Helper property to determine if the notification detail can be shown.
    val canShowDetail: Boolean
        get() = type == NotificationType.TRANSACTION && transactionData != null && !transactionData.isPendingCashIn

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(title)
            writeString(message)
            writeString(createdAt)
            writeParcelable(type, flags)
            // The marker tells the reader whether payload fields follow, since the payload is
            // written inline rather than through writeParcelable.
            if (transactionData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                transactionData.writeToParcel(this, flags)
            }
            // Booleans travel as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (isRead) 1 else 0)
            writeInt(if (isSelected) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Notification> {
        /**
         * Arguments are evaluated left to right, so each read consumes the parcel in the order
         * writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel): Notification {
            return Notification(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(NotificationType::class.java.classLoader),
                if (parcel.readInt() == 0) null else NotificationPayload.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }
}

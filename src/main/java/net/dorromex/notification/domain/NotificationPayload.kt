/*
 * Holds transaction details attached to a notification, with Gson mapping the JSON key "refno" to
 * refNo. Notification writes these fields inline into its own parcel and reads them back through
 * this CREATOR, so both methods must list the fields in the same order.
 */
package net.dorromex.notification.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.dorromex.core.constant.TransactionType

data class NotificationPayload(
    val type: TransactionType?,
    val status: String?,
    @SerializedName("refno")
    val refNo: String,
    val transactionId: String,
    val amount: String?,
    val timestamp: String?
) : Parcelable {

    // Helper property to check if the transaction is a pending cash-in.
    val isPendingCashIn: Boolean
        get() = type == TransactionType.CASH_IN && status == "PENDING"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null type is written as a null marker and read back as null.
        parcel.writeParcelable(type, flags)
        parcel.writeString(status)
        // refNo and transactionId are non-null, so the reader's !! holds for data this method
        // wrote.
        parcel.writeString(refNo)
        parcel.writeString(transactionId)
        parcel.writeString(amount)
        parcel.writeString(timestamp)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NotificationPayload> {
        override fun createFromParcel(parcel: Parcel): NotificationPayload {
            return NotificationPayload(
                parcel.readParcelable(TransactionType::class.java.classLoader),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<NotificationPayload?> {
            return arrayOfNulls(size)
        }
    }
}

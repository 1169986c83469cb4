/*
 * Describes a QR money request, with id, merchant, amount, reference, status and expiry fields
 * parsed by Gson. Every field is nullable. It moves through a Parcel in one fixed sequence that
 * writeToParcel and createFromParcel must both follow.
 */
package net.dorromex.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequestMoneyQrResponse(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("merchantId")
    val merchantId: Int?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("refno")
    val refNo: String?,
    @SerializedName("amount")
    val amount: Double?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("expiredAt")
    val expiredAt: String?,
) : Parcelable {

    // Nullable numbers are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // Write order here (id, merchantId, type, refNo, amount, code, status, expiredAt) must
        // match the reads in createFromParcel field for field.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        if (merchantId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(merchantId)
        }
        // Strings need no flag, because Parcel writeString accepts null and readString gives it
        // back as null.
        writeString(type)
        writeString(refNo)
        if (amount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(amount)
        }
        writeString(code)
        writeString(status)
        writeString(expiredAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestMoneyQrResponse> {
        override fun createFromParcel(parcel: Parcel): RequestMoneyQrResponse {
            // Each nullable number reads its flag int first and reads a value only when the flag
            // is non-zero. For example, an id of 5 comes back from flag 1 then 5, while a null id
            // uses up only the 0 flag.
            return RequestMoneyQrResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RequestMoneyQrResponse?> {
            return arrayOfNulls(size)
        }
    }
}

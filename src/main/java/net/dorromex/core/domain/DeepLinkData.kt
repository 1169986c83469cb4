/*
 * Models deep-link payloads as a closed set of Parcelable variants that Gson can also fill from
 * JSON. Each variant writes its strings in declaration order, and its Parcel constructor reads
 * them back in that same order. Each variant has its own CREATOR, because the sealed parent
 * declares none.
 */
package net.dorromex.core.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

sealed class DeepLinkData : Parcelable {

    /**
     * Both fields are nullable, so a type or refno missing from the JSON, or a null string in the
     * parcel, comes back as null.
     */
    data class Receipt(
        @SerializedName("type") val type: String?,
        @SerializedName("refno") val refNo: String?
    ) : DeepLinkData() {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(refNo)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Receipt> {
            override fun createFromParcel(parcel: Parcel): Receipt {
                return Receipt(parcel)
            }

            override fun newArray(size: Int): Array<Receipt?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Gson reads the phone number from either mobileNumber or mobile_number and writes it under
     * mobileNumber.
     */
    data class SendMoney(
        val code: String,
        val amount: String,
        @SerializedName(
            value = "mobileNumber",
            alternate = ["mobile_number"]
        ) val mobileNumber: String,
        val name: String,
        val message: String
    ) : DeepLinkData() {
        /**
         * Every field is non-null, so the !! throws if any string in the parcel was written as
         * null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(code)
            parcel.writeString(amount)
            parcel.writeString(mobileNumber)
            parcel.writeString(name)
            parcel.writeString(message)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SendMoney> {
            override fun createFromParcel(parcel: Parcel): SendMoney {
                return SendMoney(parcel)
            }

            override fun newArray(size: Int): Array<SendMoney?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds the amount returned by an inquiry call, read by Gson from the "amount" key. It is
 * Parcelable so it can be passed in an Intent or Bundle.
 */
package net.dorromex.transaction_form.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class InquireResponse(
    @SerializedName("amount")
    val amount: String?,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InquireResponse> {
        override fun createFromParcel(parcel: Parcel): InquireResponse {
            // Reads back the single string that writeToParcel wrote, so a null amount survives the
            // round trip.
            return InquireResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<InquireResponse?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Describes a merchant read from a QR payload: Gson fills it from JSON whose id and name keys may
 * be camelCase or snake_case, and Parcelable lets it travel inside an Intent or Bundle.
 */
package net.dorromex.qr_scan.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MerchantQr(
    @SerializedName("merchantId", alternate = ["merchant_id"]) val merchantId: String,
    @SerializedName("merchantName", alternate = ["merchant_name"]) val merchantName: String,
    @SerializedName("address") val address: String?
) : Parcelable {

    /**
     * Fields are written in declaration order, and createFromParcel reads them back in that same
     * order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(merchantId)
        out.writeString(merchantName)
        out.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MerchantQr> = object : Parcelable.Creator<MerchantQr> {
            override fun createFromParcel(parcel: Parcel): MerchantQr {
                return MerchantQr(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MerchantQr?> {
                return arrayOfNulls(size)
            }
        }
    }
}

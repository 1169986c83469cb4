/*
 * Holds a cash-in request that Gson fills using the serialized field names, and moves it between
 * Android components through a hand-written Parcelable. writeToParcel and createFromParcel must
 * write and read the fields in the same order. Nullable ints and urlType are preceded by an int
 * flag: 0 for null, 1 when present. UrlType is Parcelable itself and is written by its enum name.
 */
package net.dorromex.transaction_form.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CashInRequest(
    @field:SerializedName("id") val id: Int?,
    @field:SerializedName("merchantId") val merchantId: Int?,
    @field:SerializedName("channel") val name: String?,
    val refno: String,
    val txnid: String,
    @field:SerializedName("credit") val amountToDeposit: String,
    @field:SerializedName("url") val pgiUrl: String?,
    @field:SerializedName("redirectUrl") val redirectUrl: String?,
    @field:SerializedName("failureRedirectUrl") val failureRedirectUrl: String?,
    @field:SerializedName("urlType") val urlType: UrlType?,
    @field:SerializedName("convenience_fee") val fee: String?,
    @field:SerializedName("convenience_fee_type") val feeType: String?,
    val status: String,
    @field:SerializedName("expires_at") val expiresAt: String?,
    @field:SerializedName("created_at") val createdAt: String?,
    @field:SerializedName("updated_at") val updatedAt: String?,
):Parcelable{
    /**
     * The SerializedName values tie the JSON strings "webview" and "deeplink" to these constants.
     */
    enum class UrlType: Parcelable{
        @SerializedName("webview") WEB_VIEW,
        @SerializedName("deeplink") DEEP_LINK;

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<UrlType> {
            /**
             * valueOf throws IllegalArgumentException for a name that is not a constant, and a
             * null string throws NullPointerException through !!.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<UrlType>(size)
        }
    }
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For an id of 42, this writes 1 and then 42. A null id writes only 0.
        when(id){
            null-> parcel.writeInt(0)
            else-> { parcel.writeInt(1); parcel.writeInt(id) }
        }
        when(merchantId){
            null-> parcel.writeInt(0)
            else-> { parcel.writeInt(1); parcel.writeInt(merchantId) }

        }
        parcel.writeString(name)
        parcel.writeString(refno)
        parcel.writeString(txnid)
        parcel.writeString(amountToDeposit)
        parcel.writeString(pgiUrl)
        parcel.writeString(redirectUrl)
        parcel.writeString(failureRedirectUrl)
        // The flag comes before the enum name, so the reader can skip the name when it finds 0.
        when(urlType){
            null-> parcel.writeInt(0)
            else-> {
                parcel.writeInt(1)
                urlType.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(fee)
        parcel.writeString(feeType)
        parcel.writeString(status)
        parcel.writeString(expiresAt)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

    companion object CREATOR : Parcelable.Creator<CashInRequest> {
        /**
         * Named arguments are evaluated in the order written here, which keeps the reads in step
         * with writeToParcel. Each flag is read before its value. Reading null for refno, txnid,
         * amountToDeposit or status throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = CashInRequest(
            id = if(parcel.readInt()==0) null else parcel.readInt(),
            merchantId = if(parcel.readInt()==0) null else parcel.readInt(),
            name = parcel.readString(),
            refno = parcel.readString()!!,
            txnid = parcel.readString()!!,
            amountToDeposit = parcel.readString()!!,
            pgiUrl = parcel.readString(),
            redirectUrl = parcel.readString(),
            failureRedirectUrl = parcel.readString(),
            urlType = if(parcel.readInt()!=0) UrlType.createFromParcel(parcel) else null,
            fee = parcel.readString(),
            feeType = parcel.readString(),
            status = parcel.readString()!!,
            expiresAt = parcel.readString(),
            createdAt = parcel.readString(),
            updatedAt = parcel.readString()
        )

        /**
         * Android uses this to allocate arrays when unparcelling lists of requests.
         */
        override fun newArray(size: Int) = arrayOfNulls<CashInRequest>(size)
    }
}

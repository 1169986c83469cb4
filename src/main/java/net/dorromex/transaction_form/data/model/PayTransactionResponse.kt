/*
 * Models the result of a payment transaction as Gson parses it from several differently shaped
 * responses, using alternate key names so one class fits them all. It is also Parcelable so it can
 * move between Android components. writeToParcel and CREATOR.createFromParcel work as a pair: the
 * parcel carries no field tags, so both must visit the same fields in the same order. Each of the
 * two nested optional objects is preceded by a 0/1 presence flag.
 */
package net.dorromex.transaction_form.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.dorromex.core.data.model.CashOutChannel

data class PayTransactionResponse(
    @SerializedName(
        value = "merchant",
        alternate = ["provider"]
    )
    val merchant: String?,
    @SerializedName(
        value = "referenceNumber",
        alternate = [
            "refno",
            "merchant_reference_number",
            "merchantReferenceNumber",
            "reference_number",
        ]
    )

    val referenceNumber: String?,
    @SerializedName(
        value = "transaction_number",
        alternate = [
            "transactionNumber",
        ]
    )
    val transactionNumber: String?,
    @SerializedName(
        value = "convenience_fee",
        alternate = [
            "fee",
            "convenienceFee",
        ]
    )
    val fee: String?,
    @SerializedName(
        value = "total_other_charges",
        alternate = [
            "processingFee",
        ]
    )
    val otherFee: String?,
    @SerializedName("account_or_plate")
    val accountOrPlate: String?,
    @SerializedName(
        value = "amount",
        alternate = ["denomination"]
    )
    val amount: String?,
    @SerializedName(
        value = "total_amount",
        alternate = [
            "total",
            "remittance_amount",
            "totalAmount",
        ]
    )
    val total: String?,
    @SerializedName(
        value = "completed_on",
        alternate = [
            "completion_on",
            "completedOn",
            "completedDate",
            "createdAt",
        ]
    )
    val completedOn: String?,
    @SerializedName(
        value = "updated_balance",
        alternate = [
            "remaining_balance",
            "updatedBalance",
            "remainingBalance",
            "currentBalance",
        ]
    )
    val balance: String?,
    @SerializedName(
        value = "accountNumber",
        alternate = [
             "accountNo"
        ]
    )
    val accountNumber: String?,
    val message: String?,
    val details: String?,
    val mobile: String?,
    @SerializedName(
        value = "code",
        alternate = [
            "promoCode"
        ]
    )
    val code: String?,
    val sender: String?,
    val accountName: String?,
    @SerializedName(
        value = "receiverName",
        alternate = [
            "recipientName"
        ]
    )
    val receiverName: String?,
    @SerializedName(
        value = "receiverNumber",
        alternate = [
            "recipientMobile",
            "mobileNumber"
        ]
    )
    val receiverNumber: String?,
    @SerializedName("receivingPartner")
    val receivingPartner: ReceiverPartner?,

    @SerializedName(
        value = "billNumber",
        alternate = [
            "secondField"
        ]
    )
    val billNumber: String?,
    val channel: CashOutChannel?,

    val receiptDetails: ReceiptDetail? = null,

): Parcelable {
    // Writes the nineteen string fields first, from merchant to receiverNumber, in declaration
    // order. createFromParcel reads them back by position, so adding or moving a field here
    // without the same change there shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(merchant)
        parcel.writeString(referenceNumber)
        parcel.writeString(transactionNumber)
        parcel.writeString(fee)
        parcel.writeString(otherFee)
        parcel.writeString(accountOrPlate)
        parcel.writeString(amount)
        parcel.writeString(total)
        parcel.writeString(completedOn)
        parcel.writeString(balance)
        parcel.writeString(accountNumber)
        parcel.writeString(message)
        parcel.writeString(details)
        parcel.writeString(mobile)
        parcel.writeString(code)
        parcel.writeString(sender)
        parcel.writeString(accountName)
        parcel.writeString(receiverName)
        parcel.writeString(receiverNumber)
        // The 0/1 flag tells the reader whether ReceiverPartner data follows. Without it, null
        // could not be encoded, and the reader would take the following fields as partner data.
        if (receivingPartner == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            receivingPartner.writeToParcel(parcel, flags)
        }
        parcel.writeString(billNumber)
        // Unlike the two nested objects, channel goes through writeParcelable, which records the
        // class name and handles null itself. The reader must therefore use readParcelable with a
        // class loader that can find CashOutChannel.
        parcel.writeParcelable(channel, flags)
        // Uses the same presence flag as receivingPartner. A receipt with an empty field list is
        // still written as flag 1 followed by a count of 0.
        if (receiptDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            receiptDetails.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayTransactionResponse> {
        override fun createFromParcel(parcel: Parcel): PayTransactionResponse {
            // Arguments are positional and follow the constructor order: nineteen strings, the
            // partner flag and body, billNumber, channel, then the receipt flag and body. For
            // example, if receivingPartner was null, the parcel holds 0 at that point, the let
            // block returns null, and the next read is billNumber.
            return PayTransactionResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else ReceiverPartner.CREATOR.createFromParcel(parcel) },
                parcel.readString(),
                parcel.readParcelable(PayTransactionResponse::class.java.classLoader),
                parcel.readInt().let { if (it == 0) null else ReceiptDetail.CREATOR.createFromParcel(parcel) }
            )
        }

        /**
         * Allocates an array of the requested size with every slot null, for the framework to fill
         * when unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<PayTransactionResponse?> {
            return arrayOfNulls(size)
        }
    }

}

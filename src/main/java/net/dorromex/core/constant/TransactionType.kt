/*
 * Enumerates transaction types and makes them Parcelable by writing only the constant name. Gson
 * maps API strings through @SerializedName and its alternates. Constants without that annotation
 * match only by their own name. writeToParcel and CREATOR.createFromParcel must stay in step.
 */
package net.dorromex.core.constant

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

enum class TransactionType : Parcelable{


    /**
     * Gson accepts either PAY_BILL or PAYMENT when reading, but always writes PAY_BILL.
     */
    @SerializedName("PAY_BILL", alternate = ["PAYMENT"])
    PAY_BILLS,
    PAY_BILLS_FROM_FAVOURITE,
    @SerializedName("QR_PAYMENT", alternate = ["PERSONAL_QR_DEBIT"])
    QR_PAYMENT,

    /**
     * CASH_IN is read and written as CREDIT, never as CASH_IN.
     */
    @SerializedName("CREDIT")
    CASH_IN,
    CASH_IN_REMITTANCE,
    CASH_IN_BANK,

    @SerializedName("BUY_LOAD", alternate = ["MOBILE_LOAD"])
    BUY_LOAD,
    BUY_GAMING_PIN,
    BUY_OTHERS,

    @SerializedName("REQUEST_MONEY")
    REQUEST_MONEY,
    REQUEST_PAYMENT,

    @SerializedName("PAYMENT_ON_DELIVERY")
    PAY_ON_DELIVERY,


    @SerializedName("SEND_MONEY", alternate = ["SEND_DEBIT"])
    SEND_MONEY,
    SEND_MONEY_MOBILE,
    SEND_MONEY_BANK,
    SEND_MONEY_EWALLET,
    SEND_MONEY_QR,
    SEND_MONEY_REMITTANCE,
    SEND_MONEY_NEW_ACCOUNT,
    SEND_MONEY_NEW_ACCOUNT_BANK,
    SEND_MONEY_NEW_ACCOUNT_EWALLET,
    SEND_MONEY_NEW_ACCOUNT_REMITTANCE,
    SEND_MONEY_EDIT_ACCOUNT,
    SEND_MONEY_EDIT_ACCOUNT_BANK,
    SEND_MONEY_EDIT_ACCOUNT_EWALLET,
    SEND_MONEY_EDIT_ACCOUNT_REMITTANCE,
    SEND_PAYMENT,

    MARKETPLACE,

    CASH_OUT_CANCEL,

    @SerializedName("CASHOUT")
    CASH_OUT,
    CASH_OUT_BANK,
    CASH_OUT_PARTNER,
    CASH_OUT_REMITTANCE,
    CASH_OUT_REFUND,

    EWALLET_REFUND,
    EWALLET_TRANSFER,

    SEND_FUNDS,

    RECEIVE_FUNDS,

    @SerializedName("RECEIVE_PAYMENT")
    RECEIVE_PAYMENT,

    @SerializedName("RECEIVE_MONEY", alternate = ["SEND_CREDIT"])
    RECEIVE_MONEY,

    RFID,

    @SerializedName("ONLINE_PAYMENT")
    ONLINE_PAYMENT,

    @SerializedName("INVOICE_PAYMENT")
    INVOICE_PAYMENT,


    /**
     * Gson matches these texts whole, including spaces and hyphens, so REFUND matches only the
     * exact string "- REFUND".
     */
    @SerializedName("Cash In - REFUND")
    CASHIN_REFUND,
    @SerializedName("- REFUND")
    REFUND,
    @SerializedName("Send Money - REFUND")
    SEND_MONEY_REFUND,
    REPEAT,
    PAY_QR,
    PAY_PERSONAL_QR,
    BILLER_ADD_FAVOURITE,
    BILLER_ADD_FAVOURITE_FROM_RECEIPT;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the name is stored, and createFromParcel rebuilds it with valueOf, so renaming a
        // constant breaks reading parcels written under the old name.
        out.writeString(name)
    }

    /**
     * The companion is named CREATOR so Kotlin emits the static CREATOR field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<TransactionType> {
        override fun createFromParcel(parcel: Parcel): TransactionType {
            // valueOf throws IllegalArgumentException on an unknown name, and !! throws
            // NullPointerException if a null string was read.
            return TransactionType.valueOf(parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<TransactionType?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Carries bank and account details, a fee and an amount between Android components as a
 * Parcelable, and writeToParcel and CREATOR must handle the same fields in the same order, because
 * a Parcel stores values only by position.
 */
package net.dorromex.cash_in.domain

import android.os.Parcel
import android.os.Parcelable

class CashInBankTransactionSummaryData(
    val bankName: String?,
    val bankCode: String,
    val imageUrl: String?,
    val accountNumber: String?,
    val accountId: Int?,
    val fee: Double = 0.0,
    val amount: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(bankCode)
        parcel.writeString(imageUrl)
        parcel.writeString(accountNumber)
        // The inner writeInt(1) runs while the argument is evaluated, before the outer writeInt.
        // So an id of 42 is written as 1 then 42, and a null id is written as a single 0.
        parcel.writeInt(if (accountId == null) 0 else {
            parcel.writeInt(1)
            accountId
        })
        parcel.writeDouble(fee)
        parcel.writeString(amount)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashInBankTransactionSummaryData> = object : Parcelable.Creator<CashInBankTransactionSummaryData> {
            override fun createFromParcel(parcel: Parcel): CashInBankTransactionSummaryData {
                return CashInBankTransactionSummaryData(
                    bankName = parcel.readString(),
                    bankCode = parcel.readString()!!,
                    imageUrl = parcel.readString(),
                    accountNumber = parcel.readString(),
                    accountId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    fee = parcel.readDouble(),
                    amount = parcel.readString()!!
                )
            }
            override fun newArray(size: Int): Array<CashInBankTransactionSummaryData?> {
                return arrayOfNulls(size)
            }

        }
    }
}

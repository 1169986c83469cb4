/*
 * Holds one verified bank cash-in record parsed by Gson, with the amount, balance and timestamps
 * kept as strings. @Parcelize lets it be passed inside a Bundle.
 */
package net.dorromex.otp.domain

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class CashInBankVerify (
    val id: Int,
    @SerializedName("bank_name")
    val bankName: String,
    val amount: String,
    @SerializedName("account_no")
    val accountNo: String,
    @SerializedName("remaining_balance")
    val remainingBalance: String,
    @SerializedName("refno")
    val referenceNo: String,
    @SerializedName("transaction_id")
    val transactionId: String,
    val status: String,
    @SerializedName("paid_at")
    val paidAt: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("updated_at")
    val updatedAt: String
) : Parcelable

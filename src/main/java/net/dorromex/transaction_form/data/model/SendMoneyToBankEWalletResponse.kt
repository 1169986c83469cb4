/*
 * Models a bank or e-wallet transfer response read by Gson. The outer object pairs the transaction
 * with an optional transfer from "bank_transfer", while Transaction may hold its own transfer from
 * "channel"; both use one Transfer type.
 */
package net.dorromex.transaction_form.data.model

import com.google.gson.annotations.SerializedName

data class SendMoneyToBankEWalletResponse(
    val transaction: Transaction,
    @SerializedName("bank_transfer")
    val transfer: Transaction.Transfer?
) {

    data class Transaction(
        val amount: String,
        @SerializedName("refno")
        val referenceNumber: String,
        @SerializedName("channel")
        val transfer: Transfer?,
    ) {
        /**
         * Properties declared here, outside the constructor, are left out of this data class's
         * equals, hashCode, copy and toString.
         */
        var convenienceFee: Double = 0.0
        var receivingPartnerId: Int = 0
        var total: Double = 0.0
        @SerializedName("updated_balance")
        var updatedBalance: Double = 0.0
        var transactionNumber: String = "0"
        @SerializedName("completed_date")
        var completedDate: String = ""
        var recipientName: String = ""
        var recipientMobile: String = ""
        var accountName: String? = null
        var accountNumber: String? = null

        /**
         * merchantName reads "bank_name" or "name".
         */
        data class Transfer(
            @SerializedName("id")
            val merchantId: Int,
            @SerializedName(value = "bank_name", alternate = ["name"])
            val merchantName: String,
            val fee: Double?,
            @SerializedName("fee_type")
            val feeType: String?,
        )
    }



}

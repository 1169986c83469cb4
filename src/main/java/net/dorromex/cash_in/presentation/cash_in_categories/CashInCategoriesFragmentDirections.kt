/*
 * Gathers the categories screen's outgoing actions as NavDirections factories. ToCashInPlusAction
 * is built here with its own destination id. Every other factory passes its arguments unchanged to
 * an action class from app.cashin.categories, and the default values apply when a caller leaves an
 * argument out.
 */
package net.dorromex.cash_in.presentation.cash_in_categories

import android.os.Bundle
import androidx.navigation.NavDirections
import app.cashin.categories.ToBankOptionsAction
import app.cashin.categories.ToCashInAction
import app.cashin.categories.ToCashInInputAction
import app.cashin.categories.ToTransactionInstructionAction
import app.cashin.categories.ToTransactionReceiptAction
import net.dorromex.app.R
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import net.dorromex.transaction_form.domain.CashInRequest
import net.dorromex.transaction_form.domain.TransactionDetails

/**
 * The actions that leave the cash-in categories screen (graph_cash_in).
 */
class CashInCategoriesFragmentDirections private constructor() {

    /**
     * Opens the pending cash-in (load wallet) requests, titled with [title].
     */
    data class ToCashInPlusAction(val title: String) : NavDirections {
        override val actionId: Int = R.id.action_cashInCategoriesFragment_to_pendingLoadWalletFragment
        /**
         * A fresh Bundle is built on each read. Its "title" key must match the argument name the
         * pending load wallet destination reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putString("title", title) }
    }

    companion object {
        fun toCashInPlusAction(title: String): NavDirections = ToCashInPlusAction(title)

        /**
         * When left out, service is "PAY_BILLS" and code and transactionDetails are null.
         */
        fun toTransactionReceiptAction(
            service: String = "PAY_BILLS",
            code: String? = null,
            transactionDetails: TransactionDetails? = null
        ): NavDirections = ToTransactionReceiptAction(service, code, transactionDetails)

        fun toBankOptionsAction(cashInChannel: CashInChannel): NavDirections =
            ToBankOptionsAction(cashInChannel)

        /**
         * Builds a ToCashInAction with the channel, the bank option (0 when left out) and the bank
         * data (null when left out).
         */
        fun toLinkedBankAccountAction(
            cashInChannel: CashInChannel,
            bankOption: Int = 0,
            bankData: BankActionResponse? = null
        ): NavDirections = ToCashInAction(cashInChannel, bankOption, bankData)

        fun toCashInInputAction(cashInType: CashInType, cashInChannel: CashInChannel): NavDirections =
            ToCashInInputAction(cashInType, cashInChannel)

        /**
         * All seven values go through in this order. showGeoLocation defaults to true and
         * isForInstructionsOnly to false.
         */
        fun toTransactionInstructionAction(
            service: String,
            koinKey: String?,
            cashInRequest: CashInRequest?,
            cashInChannel: CashInChannel?,
            showGeoLocation: Boolean = true,
            transactionDetails: TransactionDetails? = null,
            isForInstructionsOnly: Boolean = false
        ): NavDirections = ToTransactionInstructionAction(
            service, koinKey, cashInRequest, cashInChannel, showGeoLocation, transactionDetails, isForInstructionsOnly
        )
    }
}

/*
 * Carries the summary screen's navigation arguments. fromBundle rebuilds them from a Bundle under
 * fixed keys. The two required Parcelables throw IllegalArgumentException when they are absent,
 * while bank_option and bank_data fall back to their defaults.
 */
package net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary

import android.os.Bundle
import androidx.navigation.NavArgs
import net.dorromex.cash_in.data.model.BankActionResponse
import net.dorromex.cash_in.domain.CashInBankTransactionSummaryData
import net.dorromex.core.domain.CashInChannel

/**
 * Written by app.cashin.ActionToBankTransactionSummary: the channel and the summary are required,
 * bankOption defaults to 0 and bankData to null.
 */
data class CashInBankTransactionSummaryFragmentArgs(
    @JvmField val cashInChannel: CashInChannel,
    @JvmField val cashInBankTransactionSummaryData: CashInBankTransactionSummaryData,
    @JvmField val bankOption: Int = 0,
    @JvmField val bankData: BankActionResponse? = null
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CashInBankTransactionSummaryFragmentArgs {
            // The class loader is set first so the module's Parcelable classes can be unmarshalled
            // from the bundle.
            bundle.classLoader = CashInBankTransactionSummaryFragmentArgs::class.java.classLoader
            // The deprecated untyped getParcelable is used, which is why DEPRECATION is
            // suppressed.
            val cashInChannel = bundle.getParcelable<CashInChannel>("cash_in_channel")
                ?: throw IllegalArgumentException("Required argument \"cash_in_channel\" is missing or null.")
            val data = bundle.getParcelable<CashInBankTransactionSummaryData>("cash_in_bank_transaction_summary_data")
                ?: throw IllegalArgumentException("Required argument \"cash_in_bank_transaction_summary_data\" is missing or null.")
            return CashInBankTransactionSummaryFragmentArgs(
                cashInChannel,
                data,
                bundle.getInt("bank_option", 0),
                bundle.getParcelable("bank_data")
            )
        }
    }
}

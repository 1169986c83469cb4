package transactionform

/** The no-account send-money screen's action to the summary. */
typealias ActionSendMoneyNoAccountToTransactionSummary = ActionSendMoneyNoAccountFragmentToTransactionSummaryFragment

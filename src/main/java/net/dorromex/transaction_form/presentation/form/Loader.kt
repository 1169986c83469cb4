package net.dorromex.transaction_form.presentation.form

/**
 * Holder of the form screen's loader kinds under the name the first-commit code imports them by
 * (net.dorromex.transaction_form.presentation.form.TransactionFormViewModel.Companion.Loader). The
 * view model itself is transactionform.coroutines.TransactionFormViewModel.
 */
class TransactionFormViewModel private constructor() {
    companion object {
        /**
         * Reordering entries changes their ordinals and the order of entries().
         */
        enum class Loader {
            CODE, ID, SERVICE, NEW_ACCOUNT, NONE, FATAL, VALIDATE
        }
    }
}

typealias Loader = TransactionFormViewModel.Companion.Loader

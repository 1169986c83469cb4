package transactionform

/** The transaction form's view model, by the package its screens and module import it from. */
typealias TransactionFormViewModel = transactionform.coroutines.TransactionFormViewModel

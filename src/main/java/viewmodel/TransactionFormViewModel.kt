package viewmodel

/** The transaction form's view model, by the package the form screen's resolver imports it from. */
typealias TransactionFormViewModel = transactionform.coroutines.TransactionFormViewModel

package favorite

/** The view model of the favourite-biller form: the transaction form's view model. */
typealias FavoriteBillerViewModel = transactionform.coroutines.TransactionFormViewModel

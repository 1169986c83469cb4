package app.transaction.navigation

// The members once declared here (the screen state, postSendMoneyResult, submitVerification,
// payTransaction, processCashInRemittance, processCashOut, sendMoneyToDorroMexViaQr and
// processTransaction) are part of the one TransactionVerifyViewModel class in
// TransactionVerifyViewModel.kt, built on TransactionRepository.

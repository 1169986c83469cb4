package verification

/** The MPIN verify screen's arguments, by the package and name the screen imports them under. */
typealias TransactionVerifyMPINFragmentArgs = app.transaction.navigation.TransactionVerifyMpinFragmentArgs

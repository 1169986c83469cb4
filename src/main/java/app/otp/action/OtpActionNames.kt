package app.otp.action

/** The device-linking OTP operation under the name the operation inputs create it by. */
typealias LinkDeviceAction = LinkDevice

/** The AllBank account-linking OTP operation under the name the operation inputs create it by. */
typealias LinkAllBankAccountAction = LinkABBankAccount

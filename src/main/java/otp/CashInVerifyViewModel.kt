package otp

/**
 * The view model of the cash-in OTP and MPIN steps (app.cashin.otp.CashInVerifyViewModel).
 */
typealias CashInVerifyViewModel = app.cashin.otp.CashInVerifyViewModel

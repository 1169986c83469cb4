package app.cashin3

/**
 * The bank-information step (AllBank linking) shares the cash-in view model: its otpRepository,
 * loading, error and otpResponse members live in app.cashin.CashInViewModel, which Koin builds once
 * for the cash-in flow.
 */
typealias CashInViewModel = app.cashin.CashInViewModel

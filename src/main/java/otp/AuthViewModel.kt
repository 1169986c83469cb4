package otp

/** The OTP screen's view model (app.auth.viewmodel.AuthViewModel), under the name that screen imports. */
typealias AuthViewModel = app.auth.viewmodel.AuthViewModel

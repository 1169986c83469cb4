package shared

/** The auth activity's shared view model (auth.presentation.AuthViewModel), as the OTP screen names it. */
typealias SharedAuthViewModel = auth.presentation.AuthViewModel

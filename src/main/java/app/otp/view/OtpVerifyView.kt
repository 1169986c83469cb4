package app.otp.view

/**
 * The view of the generic OTP step (its layout's binding), which every OTP operation handler
 * fills and reads.
 */
typealias OtpVerifyView = databinding.FragmentVerifyOtpBinding

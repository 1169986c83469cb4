package binding

/**
 * The view of the generic OTP step (see app.otp.view.OtpVerifyView).
 */
typealias OtpVerifyView = databinding.FragmentVerifyOtpBinding

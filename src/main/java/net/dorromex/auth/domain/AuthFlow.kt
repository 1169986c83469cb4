package net.dorromex.auth.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import net.dorromex.core.domain.SecurityQuestion

sealed class AuthFlow : Parcelable {
    /**
     * Every flow carries the number, so shared steps can read it without knowing which flow is
     * active.
     */
    abstract val mobileNumber: String

    /**
     * Represents the registration flow for a new user.
     *
     * @property mobileNumber The user's mobile number.
     * @property token The registration token.
     */
    @Parcelize
    data class Register(
        override val mobileNumber: String,
        var token: String
    ) : AuthFlow(), Parcelable

    /**
     * Represents the "Forgot" flow.
     *
     * @property mobileNumber The user's mobile number.
     * @property securityQuestionsSubmitted A list of security questions that have been
     * submitted during this flow.
     */
    @Parcelize
    data class Forgot(
        override val mobileNumber: String,
        val securityQuestionsSubmitted: List<SecurityQuestion>
    ) : AuthFlow(), Parcelable

    /**
     * Represents the "Reset" flow.
     *
     * @property mobileNumber The user's mobile number.
     * @property oldPin The previous PIN.
     */
    @Parcelize
    data class Reset(
        override val mobileNumber: String,
        val oldPin: String,
    ) : AuthFlow(), Parcelable

    /**
     * Represents the flow where the user is verifying a device.
     *
     * @property mobileNumber The user's mobile number.
     * @property pin The PIN used for verification.
     */
    @Parcelize
    data class VerifyDevice(
        override val mobileNumber: String,
        val pin: String
    ) : AuthFlow(), Parcelable
}

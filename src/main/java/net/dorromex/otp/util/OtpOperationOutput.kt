/*
 * Result of an OTP operation, parcelable so it can be handed back between Android components.
 */
package net.dorromex.otp.util

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

sealed class OtpOperationOutput : Parcelable {

    @Parcelize
    data class Success(@JvmField val data: @RawValue Any? = null) : OtpOperationOutput()

    @Parcelize
    object Failed :OtpOperationOutput()

    @Parcelize
    object Canceled :OtpOperationOutput()

}

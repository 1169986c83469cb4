/*
 * Describes which KYC flow runs as a Parcelable sealed type, so it can travel in a Bundle, and
 * each case carries its own state.
 */
package net.dorromex.kyc.constant

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.dorromex.core.domain.SecurityQuestion
import net.dorromex.core.domain.User

sealed class KycFlow : Parcelable {
    @Parcelize
    data class Upgrade(
        val securityQuestionsSubmitted: Boolean,
        val isFromRegistration: Boolean,
    ) : KycFlow()

    @Parcelize
    data class ZenreTra(
        @JvmField var token: String,
        val securityQuestionsSubmitted: List<SecurityQuestion>,
    ) : KycFlow()

    @Parcelize
    data class ReKyc(
        val user: User,
        val daysLeft: Int,
    ) : KycFlow()
}

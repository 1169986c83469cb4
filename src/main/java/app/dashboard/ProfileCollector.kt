/*
 * Renders a collected user into the dashboard header. A null user is ignored; otherwise the name
 * (empty if missing), mobile number and circular photo are filled in, and the upgrade button's
 * enabled state, label and visibility follow the user's KYC status and wallet level.
 */
package app.dashboard

import androidx.core.view.isVisible
import app.dialog.setEnabledWithAlpha
import app.kyc.isNotPendingOrReviewing
import com.bumptech.glide.Glide
import net.dorromex.app.R
import net.dorromex.core.constant.KycLevel
import net.dorromex.core.domain.User
import net.dorromex.dashboard.presentation.DashboardActivity

internal class ProfileCollector(private val activity: DashboardActivity) : suspend (User?) -> Unit {
    override suspend fun invoke(user: User?) {
        user ?: return
        activity.fullNameView.text = user.fullName.orEmpty()
        activity.mobileNumberView.text = user.mobile
        Glide.with(activity)
            .load(user.profile.photo)
            .circleCrop()
            .placeholder(R.drawable.ic_user_thumb)
            .into(activity.displayImageView)

        // This is set before the level check, so the enabled state still changes when the button
        // ends up hidden.
        activity.binding.btnUpgrade.setEnabledWithAlpha(user.kycStatus.isNotPendingOrReviewing(), true)
        // BASIC offers Standard, STANDARD offers Plus, and any other level hides the button.
        when (user.profile.walletLevel) {
            KycLevel.BASIC -> {
                activity.binding.btnUpgrade.run {
                    isVisible = true
                    text = activity.getString(R.string.label_upgrade_to_standard)
                }
            }

            KycLevel.STANDARD -> {
                activity.binding.btnUpgrade.run {
                    isVisible = true
                    text = activity.getString(R.string.label_upgrade_to_plus)
                }
            }

            else -> {
                activity.binding.btnUpgrade.isVisible = false
            }
        }
    }
}

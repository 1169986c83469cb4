/*
 * Reacts to emitted KYC statuses: only REVIEWING opens a cancelable dialog with an image and a
 * single acknowledge button, while null and every other status do nothing.
 */
package app.dashboard

import app.dialog.createDialogWithImage
import net.dorromex.app.R
import net.dorromex.core.constant.KycStatus
import net.dorromex.dashboard.presentation.DashboardActivity

internal class KycReviewingCollector(private val activity: DashboardActivity) : suspend (KycStatus?) -> Unit {
    override suspend fun invoke(status: KycStatus?) {
        when (status) {
            // The positive click handler is empty, so pressing the button does nothing beyond the
            // dialog's own dismiss-on-click behaviour.
            KycStatus.REVIEWING -> activity.createDialogWithImage(
                title = activity.getString(R.string.title_kyc_reviewing),
                message = activity.getString(R.string.message_kyc_reviewing),
                positiveBtnText = activity.getString(R.string.label_got_it),
                onPositiveBtnClick = {},
                image = R.drawable.img_fox_wave,
                isCancelable = true,
                showDialog = true,
                dismissOnClick = true,
            )

            else -> {}
        }
    }
}

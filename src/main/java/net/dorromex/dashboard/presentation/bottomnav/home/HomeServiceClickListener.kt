/*
 * Routes a tap on a home service tile to the place that tile opens. A tile that is not clickable
 * shows a coming-soon dialog. A clickable tile whose code the user has no benefit for shows a
 * progress dialog and then runs the KYC alert check in the view model's scope. Otherwise the
 * upper-cased tile code picks a destination: an activity, a navigation action, or, for "MORE", the
 * full service list shown in place. Every branch that leaves the screen first calls
 * fragment.resetDashboardState(). A code that matches no branch does nothing.
 */
package net.dorromex.dashboard.presentation.bottomnav.home

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections
import app.dialog.createDialogWithImage
import app.dialog.createProgressDialog
import kotlinx.coroutines.launch
import kyc.alert.showKycAlert
import net.dorromex.app.R
import net.dorromex.cash_in.presentation.CashInActivity
import net.dorromex.cash_out.presentation.CashOutActivity
import net.dorromex.dashboard.domain.Service
import net.dorromex.digital_goods.presentation.WeldeLinActivity
import net.dorromex.pay_bills.presentation.PayBillsActivity
import net.dorromex.qr_code.constant.QrType
import net.dorromex.qr_code.presentation.QrCodeActivity
import net.dorromex.send_money.presentation.SendMoneyActivity
import app.ui.ValueCallback2
import app.util.CommonUtils
import java.util.Locale

/**
 * Reads the fragment's view models, adapter and repository on each click, and
 * requireContext/requireActivity throw if the fragment is detached, so taps must arrive while it
 * is attached.
 */
class HomeServiceClickListener(private val fragment: HomeFragment) : ValueCallback2<Service> {

    override fun accept(item: Service) {
        // The clickable flag is checked before the benefit, so a tile that is not clickable always
        // gets the coming-soon dialog, whatever the user's benefits are.
        if (item.isClickable) {
            if (fragment.userViewModel.hasBenefit(item.code)) {
                // Locale.ROOT keeps the mapping the same on every device: under a Turkish locale a
                // default uppercase turns "rfid" into "RFİD" with a dotted capital I, which would
                // miss the "RFID" branch.
                when (item.code.uppercase(Locale.ROOT)) {
                    "SEND" -> {
                        // Each branch that opens another screen resets the dashboard state first;
                        // only "MORE" skips this, because it stays on the home screen.
                        fragment.resetDashboardState()
                        fragment.startActivity(Intent(fragment.requireContext(), SendMoneyActivity::class.java))
                    }

                    "PAY" -> {
                        fragment.resetDashboardState()
                        fragment.startActivity(Intent(fragment.requireContext(), PayBillsActivity::class.java))
                    }

                    "LOAD" -> {
                        fragment.resetDashboardState()
                        fragment.startActivity(Intent(fragment.requireContext(), WeldeLinActivity::class.java))
                    }

                    "DORROMEX_FAVORITE" -> {
                        fragment.resetDashboardState()
                        CommonUtils.navigate(
                            fragment,
                            ActionOnlyNavDirections(R.id.action_homeFragment_to_favoriteFragment)
                        )
                    }

                    "MORE" -> {
                        // "MORE" sets the view model's loaded flag and hands its full services
                        // list to the tile adapter, so the extra tiles appear without navigating.
                        fragment.viewModel.loaded = true
                        fragment.servicesAdapter.submitList(fragment.viewModel.services)
                    }

                    "RFID" -> {
                        fragment.resetDashboardState()
                        CommonUtils.navigate(
                            fragment,
                            ActionOnlyNavDirections(R.id.action_homeFragment_to_rfidFragment)
                        )
                    }

                    "WALLET" -> {
                        fragment.resetDashboardState()
                        fragment.startActivity(Intent(fragment.requireContext(), CashInActivity::class.java))
                    }

                    "PAYQR" -> {
                        fragment.resetDashboardState()
                        // The QR screens are started from the host activity rather than the
                        // fragment, with the QR mode under "bundle_qr_type": ONE_TIME here,
                        // PERSONAL for "RECEIVE".
                        val intent = Intent(fragment.requireActivity(), QrCodeActivity::class.java)
                        // The Parcelable cast selects the putExtra(String, Parcelable) overload,
                        // so the receiver must read the extra as a Parcelable.
                        intent.putExtra("bundle_qr_type", QrType.ONE_TIME as Parcelable)
                        fragment.requireActivity().startActivity(intent)
                    }

                    "CASHOUT" -> {
                        fragment.resetDashboardState()
                        fragment.startActivity(Intent(fragment.requireContext(), CashOutActivity::class.java))
                    }

                    "RECEIVE" -> {
                        fragment.resetDashboardState()
                        val intent = Intent(fragment.requireActivity(), QrCodeActivity::class.java)
                        intent.putExtra("bundle_qr_type", QrType.PERSONAL as Parcelable)
                        fragment.requireActivity().startActivity(intent)
                    }
                }
            } else {
                // Context, scope and repository are captured into locals at click time, and the
                // coroutine uses these captured values.
                val context = fragment.requireContext()
                val scope = fragment.viewModel.viewModelScope
                val kycRepository = fragment.kycRepository
                val dialog = context.createProgressDialog(
                    context.resources.getString(R.string.progress_please_wait),
                    false
                )
                // The dialog is shown before the coroutine starts, so it covers the screen while
                // the KYC lookups run.
                dialog.show()
                // Runs in the view model's scope, so the check is not tied to this click handler.
                // showKycAlert dismisses the dialog once both lookups have returned.
                scope.launch {
                    // An empty trailing lambda is passed, so nothing extra happens after the alert
                    // check.
                    showKycAlert(kycRepository, dialog, context) {}
                }
            }
        } else {
            val context = fragment.requireContext()
            // Cancelable coming-soon dialog whose OK button only dismisses it.
            context.createDialogWithImage(
                title = context.getString(R.string.title_coming_soon),
                message = context.getString(R.string.message_coming_soon),
                positiveBtnText = context.getString(R.string.label_ok),
                isCancelable = true,
                onPositiveBtnClick = {},
                showDialog = true,
                dismissOnClick = true
            )
        }
    }
}

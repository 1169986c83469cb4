/*
 * Collects a six-digit MPIN from an on-screen keypad, sends it with the amount and channel from
 * the navigation arguments to the view model, and moves on to the next cash-in screen once the
 * request comes back. The digit buttons append to the passcode view, and the sixth digit triggers
 * the request and clears the field. Results come back through view model flows, collected in
 * setupViews. Loading state toggles a progress dialog, errors open a dialog, and a returned
 * request drives navigation. While that progress dialog is showing, back presses are blocked.
 */
package net.dorromex.cash_in.presentation.cash_in_verify

import android.view.View
import android.widget.Button
import app.base.BaseFragment
import app.cashin.otp.CashInVerifyMpinFragmentArgs
import app.dialog.createDialogWithImage
import app.dialog.setDialogShown
import app.ui.hideKeyboard
import net.dorromex.core.constant.TransactionType
import app.cashin.otp.CashInVerifyViewModel
import app.dialog.DialogUtils
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import net.dorromex.app.R
import net.dorromex.auth.presentation.registration.account_created.AccountCreatedFragment
import net.dorromex.cash_in.databinding.FragmentCashInVerifyMpinBinding
import net.dorromex.cash_in.domain.Validate
import net.dorromex.core.constant.CashInType
import net.dorromex.core.domain.CashInChannel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CashInVerifyMPINFragment :
  BaseFragment<FragmentCashInVerifyMpinBinding>(FragmentCashInVerifyMpinBinding::inflate),
  View.OnClickListener {

  private val viewModel: CashInVerifyViewModel by viewModel()
  val args: CashInVerifyMpinFragmentArgs by navArgs()

  val cashInChannel: CashInChannel get() = channel

  /**
   * Read from the navigation arguments on first access, so it must not be touched before the
   * arguments are available.
   */
  private val channel: CashInChannel by lazy {
    args.cashInChannel
  }

  /**
   * Lazy because building the dialog needs requireContext(), which is only valid once the fragment
   * is attached.
   */
  val progressDialog by lazy {
    DialogUtils.createProgressDialog(
      requireContext(),
      getString(R.string.progress_processing_request), false
    )
  }

  override fun isAccountCreated(): Boolean = shouldBlockBackPress()

  fun shouldBlockBackPress(): Boolean {
    // This keeps the user from leaving while a request is in flight.
    if (progressDialog.isShowing) return true
    return (this as Any) is AccountCreatedFragment
  }

  override fun setupViews() {
    viewModel.apply {
      // These flows are how the result of getCashInRequest, started in onClick, reaches this
      // screen.
      collectFlow(loading, ::showLoading)
      collectFlow(errorMessage, ::showErrorMessage)

      collectFlow(cashInRequest) { cashIn ->
        // E-wallet cash-ins continue on the e-wallet page. Every other type shows the
        // instructions of the order as a CASH_IN transaction.
        if (args.cashInType == CashInType.E_WALLET) {
          findNavController().navigate(
            CashInVerifyMPINFragmentDirections.actionCashInVerifyMPINFragmentToCashInEWalletFragment(
              args.cashInType, cashIn, channel
            )
          )
        } else {
          findNavController().navigate(
            CashInVerifyMPINFragmentDirections.actionCashInVerifyMPINFragmentToTransactionInstructionFragment(
              TransactionType.CASH_IN.name, "singleton_defined_in_cash_in", cashIn, channel, true, null
            )
          )
        }
      }
    }
  }

  override fun setupToolbar() {
    // Known channel codes map to fixed titles whatever the cash-in type. For example, code "PWKM"
    // always gives the prime water title. For any other code, a KIOSK type uses the kiosk title
    // and every other type uses the channel's own name.
    val channelName = when (channel.code) {
      "BCPM" -> getString(R.string.title_bayad_center)
      "PWKM" -> getString(R.string.title_prime_water)
      "PPPM" -> getString(R.string.title_all_easy_kiosk)
      else -> when (args.cashInType) {
        CashInType.KIOSK -> getString(R.string.title_kiosk)
        else -> channel.name
      }
    }

    binding.incToolbar.toolbar.apply {
      title = getString(R.string.title_cash_in_via_s, channelName)
      setNavigationOnClickListener { findNavController().navigateUp() }
    }

    binding.ivDelete.setOnClickListener {
      // This removes only the last character. An empty field is left unchanged.
      binding.pvPasscode.text?.let { if (it.isNotEmpty()) it.delete(it.length - 1, it.length) }
    }

    // All ten digit buttons share onClick, which reads the pressed digit from the button's label.
    with(binding) {
      bt1.setOnClickListener(this@CashInVerifyMPINFragment)
      bt2.setOnClickListener(this@CashInVerifyMPINFragment)
      bt3.setOnClickListener(this@CashInVerifyMPINFragment)
      bt4.setOnClickListener(this@CashInVerifyMPINFragment)
      bt5.setOnClickListener(this@CashInVerifyMPINFragment)
      bt6.setOnClickListener(this@CashInVerifyMPINFragment)
      bt7.setOnClickListener(this@CashInVerifyMPINFragment)
      bt8.setOnClickListener(this@CashInVerifyMPINFragment)
      bt9.setOnClickListener(this@CashInVerifyMPINFragment)
      bt0.setOnClickListener(this@CashInVerifyMPINFragment)
    }
  }

  override fun onClick(view: View?) {
    // The soft keyboard is hidden so the MPIN is entered through the keypad only.
    requireContext().hideKeyboard(requireView())

    with(binding) {
      // This cast holds because only the bt0 to bt9 buttons are registered with this listener.
      val number = (view as Button).text

      pvPasscode.append(number)

      val pinText = pvPasscode.text.toString()

      // Pressing 1 through 6 builds "123456", which has length 6 and sends the request. Shorter
      // inputs just keep accumulating.
      if (pinText.length == 6) {
        viewModel.getCashInRequest(
          amount = args.amount,
          cashInChannel = channel,
          passcode = pinText,
          title = Validate.MPIN
        )

        // The field is cleared right after sending, so a failed attempt starts from an empty
        // field.
        binding.pvPasscode.setText("")
      }
    }
  }

  private fun showLoading(isLoading: Boolean) {
    progressDialog.setDialogShown(isLoading)
  }

  /**
   * Each emitted message opens a new dialog that closes when it is tapped.
   */
  private fun showErrorMessage(message: String) {
    requireContext().createDialogWithImage(
      title = getString(R.string.title_unable_to_proceed),
      message = message,
      positiveBtnText = getString(R.string.label_ok),
      showDialog = true,
      dismissOnClick = true
    )
  }

    companion object {
        const val defaultValue = 0
    }
}

// The cash-in request with the argument names this screen passes: the typed MPIN is the pin and
// the title the validation type.
private fun CashInVerifyViewModel.getCashInRequest(
  amount: String,
  cashInChannel: CashInChannel,
  passcode: String,
  title: Validate
) = getCashInRequest(amount = amount, cashInChannel = cashInChannel, pin = passcode, validate = title)

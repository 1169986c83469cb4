/*
 * Handles clicks for many screens with one listener. The integer id, fixed at construction, picks
 * the branch, and that branch casts the host object f to the screen type it expects. So id and f
 * must be paired as each branch assumes, or the cast throws ClassCastException. Ids 0 and 3
 * navigate to biller search, and 1, 2, 8, 9, 10 and 11 leave the screen. Ids 4, 7 and 12 check
 * their inputs before submitting, 5 checks storage permission, 6 and 13 dismiss, and every other
 * id opens the system notification settings for the app.
 */
package app.presentation.handlers

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.requestmoney.RequestMoneyDetailFragment
import app.reminder.ActionReminderListToSearchBiller
import app.ui.PermissionGroups
import app.ui.hideKeyboard
import app.dialog.createDialogWithImage
import app.form.hasPermissions
import net.dorromex.app.R
import net.dorromex.pay_bills.presentation.biller_categories.BillerCategoriesFragment
import net.dorromex.pay_bills.presentation.biller_search.SearchBillerFragment
import net.dorromex.pay_bills.presentation.favorite_billers.GarleMexFragment
import net.dorromex.pay_bills.presentation.reminder.RemindersFragment
import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment
import net.dorromex.qr_code.constant.QrType
import net.dorromex.qr_code.presentation.QrCodeActivity
import net.dorromex.qr_code.presentation.qr_code.QrCodeFragment
import net.dorromex.request_money.domain.MenuType
import net.dorromex.request_money.presentation.requestmoney.RequestMoneyFragment
import net.dorromex.send_money.presentation.view_all_receiving_partners.ViewAllReceivingPartnersFragment
import net.dorromex.settings.presentation.change_mpin.ChangeMPinFragment
import net.dorromex.settings.presentation.linked_devices.DeviceLinkingSuccessFragment
import net.dorromex.settings.presentation.notification.NotificationSettingFragment
import net.dorromex.settings.presentation.security_questions.SecurityQuestionFragment
import net.dorromex.settings.presentation.security_questions.submitQuestions
import net.dorromex.transaction_form.presentation.receipt.TransactionReceiptFragment

/**
 * f is typed Any so one class can serve every screen; only the cast in the chosen branch gives it
 * a type.
 */
class ClickListener(
    private val f: Any,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(id) {
            0 ->
                with(f as BillerCategoriesFragment) {
                    // Opens search with no category (-1), with the keyboard shown, and not in
                    // add-favourite mode.
                    navigate(ActionBillerCategoriesFragmentToSearchBillerFragment(-1, true, false))
                }
            1 ->
                with(f as SearchBillerFragment) {
                    // The keyboard is hidden through the clicked view before exiting.
                    requireContext().hideKeyboard(v)
                    exitIfNotRoot()
                }
            2 ->
                with(f as GarleMexFragment) {
                    exitIfNotRoot()
                }
            3 ->
                with(f as RemindersFragment) {
                    navigate(ActionReminderListToSearchBiller(-1, false, true))
                }
            4 ->
                with(f as CreateEditReminderFragment) {
                    val binding = viewBinding
                    // Each field counts as filled only if it has non-whitespace text, so "   "
                    // fails. A reminder day must also be chosen; otherwise a toast asks for the
                    // information.
                    val canSubmit =
                        binding.edtBillNo.text?.trim()?.isNotEmpty() == true &&
                                binding.edtMobileOrEmail.text?.trim()?.isNotEmpty() == true &&
                                binding.edtAmount.text?.trim()?.isNotEmpty() == true &&
                                reminderDay != null
                    if (canSubmit) submitReminder(true)
                    else Toast.makeText(context, getString(R.string.error_enter_information), Toast.LENGTH_SHORT).show()
                }
            5 ->
                with(f as QrCodeFragment) {
                    val permission = PermissionGroups.getPermissionsForGroup("external_storage")
                    // Permissions are requested through the launcher only when some are missing.
                    // When all are held, the granted path runs at once.
                    if (!requireContext().hasPermissions(permission)) {
                        permissionLauncher.launch(permission.toTypedArray())
                    } else {
                        onStoragePermissionGranted()
                    }
                }
            6 ->
                with(f as RequestMoneyDetailFragment) {
                    requireContext().hideKeyboard(v)
                    dismiss()
                }
            7 ->
                with(f as RequestMoneyFragment) {
                    val binding = viewBinding
                    // Only the amount field is required. The loop marks every blank entry rather
                    // than stopping at the first one.
                    val requiredInputs = arrayOf<EditText>(binding.etAmount)
                    val errorMessage = getString(R.string.error_invalid_amount)
                    var areAllRequiredFilled = true
                    // Mark every blank required field with an error
                    for (input in requiredInputs) {
                        if (input.text.isNullOrBlank()) {
                            // The invalid-amount text is used unless that resource resolves empty,
                            // in which case the generic required-field text is shown.
                            input.error =
                                if (errorMessage.isEmpty()) input.resources.getString(R.string.error_this_field_required)
                                else errorMessage
                            areAllRequiredFilled = false
                        }
                    }
                    if (areAllRequiredFilled) {
                        try {
                            // Commas are stripped after trimming, so " 1,250.00 " becomes
                            // "1250.00". This value is used only by the PAY_QR branch.
                            val enterAmount = binding.etAmount.text?.trim().toString().let {
                                if (it.contains(",")) it.replace(",", "") else it
                            }
                            when (argsViewModel.requestMoneyMethod) {
                                MenuType.SMS -> {
                                    viewModel.getRequestSms(
                                        amountText = binding.etAmount.text.toString().let {
                                            if (it.contains(",")) it.replace(",", "") else it
                                        },
                                        mobileText = binding.secondInput.text.toString(),
                                    )
                                }

                                MenuType.PAY_QR -> {
                                    val intent = Intent(requireActivity(), QrCodeActivity::class.java)
                                    // QrType is cast to Parcelable so that the Parcelable overload
                                    // of putExtra is chosen.
                                    intent.putExtra("bundle_qr_type", QrType.REQUEST_MONEY as Parcelable)
                                    intent.putExtra("bundle_qr_amount", enterAmount)
                                    requireActivity().startActivity(intent)
                                }

                                else -> {}
                            }
                        } catch (e: Exception) {
                            // Any exception raised while building or sending the request is shown
                            // as an invalid amount on the field.
                            binding.etAmount.error = getString(R.string.error_invalid_amount)
                        }
                    }
                }
            8 ->
                with(f as ViewAllReceivingPartnersFragment) {
                    exitIfNotRoot()
                }
            9 ->
                with(f as ChangeMPinFragment) {
                    exitIfNotRoot()
                }
            10 ->
                with(f as DeviceLinkingSuccessFragment) {
                    exitIfNotRoot()
                }
            11 ->
                with(f as NotificationSettingFragment) {
                    exitIfNotRoot()
                }
            12 ->
                with(f as SecurityQuestionFragment) {
                    // If any answer is null or empty, a dialog is shown. return@with then leaves
                    // only this block, so submitQuestions is skipped.
                    if (questionInputs.any { it.answer.isNullOrEmpty() }) {
                        requireContext().createDialogWithImage(
                            title = getString(R.string.error_empty_answer),
                            btnOne = getString(net.dorromex.ui_lib.R.string.label_ok),
                            btnOneClick = {},
                            isCancelable = true,
                            isCanceledOnTouchOutside = true,
                        )
                        return@with
                    }
                    viewModel.submitQuestions(questionInputs)
                }
            13 ->
                with(f as TransactionReceiptFragment) {
                    // The dialog is dismissed first. activity is null when the fragment is
                    // detached, and then finish is skipped.
                    closeAppDialog.dismiss()
                    activity?.finish()
                }
            else ->
                with(f as AppCompatActivity) {
                    val intent = Intent()
                    // On Android 8.0 (API 26) and later, the intent opens this app's notification
                    // settings page, named by the package extra. Older versions fall back to the
                    // app details page, addressed by a "package:" URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.packageName)
                    } else {
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.data = Uri.parse("package:${this.packageName}")
                    }
                    startActivity(intent)
                }
        }
    }
}

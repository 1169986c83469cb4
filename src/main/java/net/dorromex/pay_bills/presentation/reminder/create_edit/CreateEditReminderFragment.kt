/*
 * Drives a screen that either creates a reminder for a biller or edits and deletes an existing
 * one, chosen by comparing the navigation flow argument with the ReminderFlow names. In the edit
 * flow observeData starts loading the reminder, and the reminderLive observer set up in setupViews
 * fills the form and the chosen due day. setupToolbar wires the inputs and buttons, and Save reads
 * the form in submitReminder and launches the view model's create or edit call. Results come back
 * through LiveData: create and delete success pop the screen, edit success closes the day dialog,
 * and validation and error messages appear as toasts.
 */
package net.dorromex.pay_bills.presentation.reminder.create_edit

import android.app.Dialog
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.reminder.listeners.CreateEditReminderFragmentArgs
import app.reminder.listeners.CreateEditReminderViewModel
import app.reminder.listeners.createReminder
import app.reminder.listeners.deleteReminder
import app.reminder.listeners.ReminderPickerClickListener
import app.dialog.createDialogWithImage
import app.reminder.listeners.editReminder
import app.reminder.listeners.loadReminder
import app.ui.ImageLoader
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.pay_bills.data.constant.BillerConstants
import net.dorromex.pay_bills.data.model.CreateReminderRequest
import net.dorromex.pay_bills.databinding.FragmentReminderEditBinding
import net.dorromex.pay_bills.databinding.ViewSearchToolbarBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateEditReminderFragment :
    BaseFragment<FragmentReminderEditBinding>(FragmentReminderEditBinding::inflate) {
    /**
     * Chosen due day of the month, set by the day dialog or by a loaded reminder; while it is
     * null, submitReminder returns without sending anything.
     */
    var reminderDay: Int? = null
    /**
     * The id argument is read as a biller id in the create flow and as a reminder id in the edit
     * flow.
     */
    val args by navArgs<CreateEditReminderFragmentArgs>()
    val viewModel by viewModel<CreateEditReminderViewModel>()
    /**
     * Lazy, so the context is taken only when setupToolbar first uses the adapter, after the
     * fragment is attached.
     */
    val spinnerAdapter by lazy {
        ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_dropdown_item)
    }
    /**
     * Latest due day picker; each click on the day field replaces it, and an edit success
     * dismisses whichever one it holds.
     */
    var dialog: Dialog? = null

    /** The delete confirmation, kept so its cancel button and the delete result can close it. */
    @JvmField
    var deleteConfirmDialog: Dialog? = null

    /**
     * Only the edit flow has data to fetch; the loading flag is raised before the coroutine
     * starts, and the result arrives through reminderLive.
     */
    override fun observeData() {
        if (isEditFlow()) {
            val reminderId = args.id
            viewModel.loading.value = true
            viewModel.viewModelScope.launch { viewModel.loadReminder(reminderId) }
        }
    }

    override fun setupViews() {
        viewModel.reminderLive.observe(viewLifecycleOwner) { reminder ->
            viewBinding.edtBillNo.setText(reminder.billerNumber)
            viewBinding.edtMobileOrEmail.setText(reminder.mobileOrEmail)
            viewBinding.edtAmount.setText(reminder.amount.toString())
            reminderDay = reminder.paymentDueDate
            // Sets the shown day and reminderDay together, so saving a loaded reminder without
            // reopening the day dialog still has a due day.
            viewBinding.edtPaymentDueDay.text = "Day ${reminder.paymentDueDate}"
        }
        // A successful delete, like a successful create, ends the screen by popping back.
        viewModel.deleteSuccessLive.observe(viewLifecycleOwner) { findNavController().popBackStack() }
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            viewBinding.pbLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        viewModel.createSuccessLive.observe(viewLifecycleOwner) { findNavController().popBackStack() }
        viewModel.editSuccessLive.observe(viewLifecycleOwner) { dialog?.dismiss() }
        viewModel.validationMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun setupToolbar() {
        viewBinding.run {
            ImageLoader.loadUrl(
                args.logo,
                viewBinding.ivLogo,
                R.drawable.bg_white_rectangle,
                R.drawable.bg_walkthrough_1,
            )
            includeToolbar.titleView.text =
                if (args.flow == BillerConstants.ReminderFlow.CREATE.name) getString(R.string.title_bill_reminder_create) else getString(
                    R.string.title_bill_reminder_edit
                )
            includeToolbar.toolbarView.setNavigationOnClickListener { findNavController().popBackStack() }
            reminderIntervalSpinner.adapter = spinnerAdapter
            // Spinner positions index DUE_DATE_LABELS here and DUE_DATE_CODES in submitReminder,
            // so both lists must keep the same length and order; clearing first keeps the labels
            // from doubling if the toolbar is set up again.
            spinnerAdapter.clear()
            spinnerAdapter.addAll(BillerConstants.DUE_DATE_LABELS)
            edtPaymentDueDay.setOnClickListener {
                dialog = DateReminderDialog {
                    reminderDay = it
                    edtPaymentDueDay.setText("Day $it")
                }
                dialog?.show()
            }
            // A new reminder has nothing to delete, so the button shows only in the edit flow.
            btnDelete.visibility = if (!isEditFlow()) View.GONE else View.VISIBLE
            btnDelete.setOnClickListener {
                // Deleting asks first; the delete result closes the screen.
                deleteConfirmDialog = requireContext().createDialogWithImage(
                    title = getString(R.string.title_bill_reminder_edit),
                    message = getString(R.string.message_delete_reminder),
                    positiveBtnText = getString(R.string.sendmoney_delete),
                    negativeBtnText = getString(R.string.label_cancel),
                    isCancelable = true,
                    onPositiveBtnClick = {
                        deleteConfirmDialog?.dismiss()
                        viewModel.loading.value = true
                        viewModel.viewModelScope.launch { viewModel.deleteReminder(args.id) }
                    },
                    onNegativeBtnClick = ReminderPickerClickListener(this@CreateEditReminderFragment, 1),
                ).also { it.show() }
            }
            btnSave.text = if (isEditFlow()) {
                getString(R.string.pay_pill_edit_reminder_save_button)
            } else {
                getString(R.string.pay_bill_save_button)
            }

            btnSave.setOnClickListener {
                submitReminder(isEditFlow())
            }
        }
    }

    /**
     * Compares the flow argument with the enum constant's name; any other string counts as not
     * editing.
     */
    fun isEditFlow(): Boolean = args.flow == BillerConstants.ReminderFlow.EDIT.name

    fun submitReminder(isEdit: Boolean) {
        if (args.flow == BillerConstants.ReminderFlow.CREATE.name) {
            val billerId = args.id
            val billNo = viewBinding.edtBillNo.text.toString()
            val amount = viewBinding.edtAmount.text.toString().toDoubleOrNull() ?: return
            val dueDay = reminderDay ?: return
            val request = CreateReminderRequest(
                billerId = billerId,
                token = viewModel.preference.getDeviceToken().orEmpty(),
                billerNumber = billNo,
                mobileOrEmail = viewBinding.edtMobileOrEmail.text.toString(),
                amount = amount,
                paymentDueDate = dueDay,
                reminderInterval = BillerConstants.DUE_DATE_CODES[viewBinding.reminderIntervalSpinner.selectedItemPosition],
            )
            // postValue queues the flag for the main thread instead of setting it at once as
            // observeData does.
            viewModel.loading.postValue(true)
            viewModel.viewModelScope.launch {
                viewModel.createReminder(isEdit, billerId, billNo, request)
            }
        }

        if (args.flow == BillerConstants.ReminderFlow.EDIT.name) {
            val reminderId = args.id
            // The biller of the loaded reminder, or -1 when none has been loaded
            val billerId = viewModel.reminderLive.value?.billerId ?: -1
            val billNo = viewBinding.edtBillNo.text.toString()
            val amount = viewBinding.edtAmount.text.toString().toDoubleOrNull() ?: return
            val dueDay = reminderDay ?: return
            // The request carries a null biller id here; the biller id goes to editReminder as its
            // own argument, next to the reminder id taken from the arguments.
            val request = CreateReminderRequest(
                billerId = null,
                token = viewModel.preference.getDeviceToken().orEmpty(),
                billerNumber = billNo,
                mobileOrEmail = viewBinding.edtMobileOrEmail.text.toString(),
                amount = amount,
                paymentDueDate = dueDay,
                reminderInterval = BillerConstants.DUE_DATE_CODES[viewBinding.reminderIntervalSpinner.selectedItemPosition],
            )
            viewModel.loading.postValue(true)
            viewModel.viewModelScope.launch {
                viewModel.editReminder(isEdit, billerId, billNo, reminderId, request)
            }
        }
    }

    companion object {
        const val DEFAULT_BILLER_INDEX = 0
        const val classInit = 0
    }
}

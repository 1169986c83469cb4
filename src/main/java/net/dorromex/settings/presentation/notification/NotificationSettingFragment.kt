/*
 * Displays an SMS notification switch whose initial state is read from stored preferences and
 * whose changes are forwarded to the view model. Three view model flows drive the screen: one
 * shows or dismisses a progress dialog, one opens a dialog for any non-null error message, and one
 * shows a success toast when it emits true. The toolbar's navigation button goes back up the
 * navigation stack.
 */
package net.dorromex.settings.presentation.notification

import app.base.BaseFragment
import app.dialog.createDialogWithImage
import dialogs.createProgressDialogDefault
import androidx.navigation.fragment.findNavController
import net.dorromex.app.R
import net.dorromex.settings.databinding.FragmentNotificationSettingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.ToastUtils
import notification.toggleSMSNotification
import session.prefs.SessionPreferences
import notification.NotificationSettingViewModel

class NotificationSettingFragment :
    BaseFragment<FragmentNotificationSettingBinding>(FragmentNotificationSettingBinding::inflate) {

    companion object {
        const val defaultState: Int = 0
    }

    val viewModel by viewModel<NotificationSettingViewModel>()
    /**
     * Built lazily on first use because requireContext only succeeds once the fragment is
     * attached.
     */
    private val progressDialog by lazy { requireContext().createProgressDialogDefault(message = getString(R.string.progress_processing)) }

    override fun collectViewModel() {
        collectFlow(viewModel.smsEnabled) {
            if (it) progressDialog.show() else progressDialog.dismiss()
        }
        collectFlow(viewModel.error) {
            it?.let { it1 ->
                requireContext().createDialogWithImage(
                    message = it1,
                    positiveBtnText = getString(R.string.label_ok),
                    isCancelable = true,
                    showDialog = true,
                    dismissOnClick = true
                )
            }
        }
        collectFlow(viewModel.toggleFlow) {
            if (it) ToastUtils.showToast(requireContext(), getString(R.string.message_succeed))
        }
    }

    override fun observeData() {
        // Falls back to false when the preference has never been stored.
        val defaultValue = viewModel.repository.preference.prefs.getBoolean(
            SessionPreferences.PrefKey.PREF_SMS_NOTIFICATION_ENABLED.name, false
        )
        binding.swNotification.setOnClickListener(null)
        // Set before the change listener is attached, so restoring the stored value does not send
        // a toggle request.
        binding.swNotification.isChecked = defaultValue
        binding.swNotification.setOnCheckedChangeListener { _, isChecked ->
            viewModel.toggleSMSNotification(isChecked)
        }
    }

    override fun setupToolbar() {
        binding.includeToolbar.toolbar.apply {
            title = getString(R.string.title_notification_settings)
            setNavigationOnClickListener { findNavController().navigateUp() }
        }
    }
}

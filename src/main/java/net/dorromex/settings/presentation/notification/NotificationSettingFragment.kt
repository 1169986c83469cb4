package net.dorromex.settings.presentation.notification

import app.base.BaseFragment
import dialogs.createDialogWithImage
import dialogs.createProgressDialogDefault
import images.DialogImage
import net.dorromex.app.R
import net.dorromex.settings.databinding.FragmentNotificationSettingBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import preferences.AppPreferences
import toasts.showToast
import notification.NotificationSettingViewModel

class NotificationSettingFragment :
    BaseFragment<FragmentNotificationSettingBinding>(FragmentNotificationSettingBinding::inflate) {

    companion object {
        const val defaultState: Int = 0
    }

    private val viewModel by viewModel<NotificationSettingViewModel>()
    /**
     * Lazy, so requireContext() runs only on first use, once the fragment is attached.
     */
    private val progressDialog by lazy { requireContext().createProgressDialogDefault(message = getString(R.string.progress_processing)) }

    override fun collectViewModel() {
        collectFlow(viewModel.smsEnabled) {
            // True shows the progress dialog and false dismisses it.
            if (it) progressDialog.show() else progressDialog.dismiss()
        }
        collectFlow(viewModel.error) {
            // A null error shows no dialog.
            it?.let { it1 ->
                requireContext().createDialogWithImage(
                    message = it1,
                    positiveText = getString(R.string.label_ok),
                    image = DialogImage.MESSAGE,
                    isCancelable = true,
                    isCanceledOnTouchOutside = true
                )
            }
        }
        collectFlow(viewModel.toggleFlow) {
            // Only true shows the toast.
            if (it) requireContext().showToast(getString(R.string.message_succeed))
        }
    }

    override fun observeData() {
        // A missing preference reads as false, so the switch starts off.
        val defaultValue = viewModel.repository.sessionPreferences.prefs.getBoolean(
            AppPreferences.PrefKey.PREF_SMS_NOTIFICATION_ENABLED.name, false
        )
        binding.swNotification.setOnClickListener(null)
        // The stored state is applied before the checked-change listener is attached, so restoring
        // it does not call sendSMSVerification.
        binding.swNotification.isChecked = defaultValue
        binding.swNotification.setOnCheckedChangeListener { _, isChecked ->
            viewModel.sendSMSVerification(isChecked)
        }
    }

    override fun setupToolbar() {
        binding.includeToolbar.toolbar.apply {
            title = getString(R.string.title_notification_settings)
            setNavigationOnClickListener { navExitFragment() }
        }
    }
}

package net.dorromex.settings.presentation.change_mpin

import actions.ButtonClickListener
import android.app.Dialog
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.g_2
import app.base.BaseFragment
import app.rfid.view.UiCallback
import changempin.ChangeMPinViewModel
import changempin.ConfirmPinWatcher
import changempin.CurrentPinWatcher
import app.ui.dialog.MPinGuideClickListener
import changempin.NewPinWatcher
import databinding.FragmentChangeMpinBinding
import app.favorite.FragmentCallback
import app.favorite.FragmentEventDispatcher
import app.dashboard.FragmentCallbackHandler
import listeners.ClickListener
import net.dorromex.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeMPinFragment : BaseFragment<FragmentChangeMpinBinding>(ChangeMPinBindingInflater) {

    lateinit var currentPinWatcher: g_2
    lateinit var newPinWatcher: g_2
    lateinit var confirmPinWatcher: g_2
    lateinit var loadingDialog: Dialog

    val viewModel: ChangeMPinViewModel by viewModel()

    companion object {
        // Returns the error message for an invalid MPIN, or null when it is valid.
        @JvmStatic
        fun validateMpin(fragment: ChangeMPinFragment, mpin: String): String? {
            // isBlank() is also true for empty input, so whitespace-only input gets the
            // required-field message rather than the length message.
            if (mpin.isBlank() || mpin.isEmpty())
                return fragment.getString(R.string.msg_field_required)

            // The MPIN must be exactly 6 characters. For example, "12345" and "1234567" both
            // return the length message.
            return if (mpin.length != 6)
                fragment.getString(R.string.msg_mpin_length)
            else
                null

        }

        const val DEFAULT_VALUE = 0
    }

    override fun setupViews() {
        // The observers are bound to this fragment's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.loading.observe(this, FragmentEventDispatcher(this, 20))
        viewModel.success.observe(this, UiCallback(this, 21))
        viewModel.error.observe(this, FragmentCallbackHandler(this, 19))
        viewModel.failure.observe(this, FragmentCallback(this, 13))
    }

    override fun setupToolbar() {
        viewBinding.apply {
            val toolbar: Toolbar = includeToolbar.dividerView
            toolbar.title = getString(R.string.title_change_mpin)
            toolbar.setNavigationOnClickListener(ClickListener(this@ChangeMPinFragment, 9))
            // The three watchers are lateinit and assigned only here, so reading them before
            // setupToolbar runs throws UninitializedPropertyAccessException.
            currentPinWatcher = g_2(inputCurrent, 3)
            currentPinWatcher.f(CurrentPinWatcher(this@ChangeMPinFragment))
            newPinWatcher = g_2(inputNew, 3)
            newPinWatcher.f(NewPinWatcher(this@ChangeMPinFragment))
            confirmPinWatcher = g_2(inputConfirm, 3)
            confirmPinWatcher.f(ConfirmPinWatcher(this@ChangeMPinFragment))
            btnMpinguide.setOnClickListener(MPinGuideClickListener(this@ChangeMPinFragment, 0))
            submitButton.setOnClickListener(ButtonClickListener(this@ChangeMPinFragment, 5))
        }
    }

}

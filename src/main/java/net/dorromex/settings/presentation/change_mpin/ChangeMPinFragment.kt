package net.dorromex.settings.presentation.change_mpin

import android.app.Dialog
import androidx.appcompat.widget.Toolbar
import android.text.TextWatcher
import androidx.core.widget.doAfterTextChanged
import app.base.BaseFragment
import app.rfid.view.UiCallback
import app.favorite.FragmentCallback
import app.favorite.FragmentEventDispatcher
import app.dashboard.FragmentCallbackHandler
import changempin.ChangeMPinViewModel
import app.ui.dialog.MPinGuideClickListener
import app.settings.bindings.ChangeMPinBinding as FragmentChangeMpinBinding
import net.dorromex.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeMPinFragment : BaseFragment<FragmentChangeMpinBinding>(ChangeMPinBindingInflater) {

    lateinit var currentPinWatcher: TextWatcher
    lateinit var newPinWatcher: TextWatcher
    lateinit var confirmPinWatcher: TextWatcher
    lateinit var loadingDialog: Dialog

    val viewModel: ChangeMPinViewModel by viewModel()

    companion object {
        /** Read (and ignored) by com.prinovo.sdk.ui.NavigationClickListener / DialogDismissClickListener; always 0. */
        const val stability = 0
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
        // success carries a Boolean (FragmentCallback 13: the "MPIN updated" dialog) and failure
        // a message (UiCallback 21: the failure dialog).
        viewModel.success.observe(this, FragmentCallback(this, 13))
        viewModel.error.observe(this, FragmentCallbackHandler(this, 19))
        viewModel.failure.observe(this, UiCallback(this, 21))
    }

    override fun setupToolbar() {
        viewBinding.apply {
            val toolbar: Toolbar = includeToolbar.toolbar
            toolbar.title = getString(R.string.title_change_mpin)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            // The three watchers are lateinit and assigned only here, so reading them before
            // setupToolbar runs throws UninitializedPropertyAccessException.
            // Typing clears the field's error; the checks run again on save.
            currentPinWatcher = inputCurrent.doAfterTextChanged { tilOldMpin.error = null }
            newPinWatcher = inputNew.doAfterTextChanged { inputNew.error = null }
            confirmPinWatcher = inputConfirm.doAfterTextChanged { inputConfirm.error = null }
            btnMpinGuide.setOnClickListener(MPinGuideClickListener(this@ChangeMPinFragment, 0))
            btnSave.setOnClickListener { submit() }
        }
    }

    /**
     * Checks the three fields (6 digits each, new and confirmation equal) and sends the change.
     */
    private fun submit() = with(viewBinding) {
        val current = inputCurrent.text?.toString().orEmpty()
        val new = inputNew.text?.toString().orEmpty()
        val confirm = inputConfirm.text?.toString().orEmpty()
        val currentError = validateMpin(this@ChangeMPinFragment, current)
        val newError = validateMpin(this@ChangeMPinFragment, new)
        val confirmError = validateMpin(this@ChangeMPinFragment, confirm)
            ?: if (confirm != new) getString(R.string.msg_mpin_not_match) else null
        tilOldMpin.error = currentError
        inputNew.error = newError
        inputConfirm.error = confirmError
        if (currentError == null && newError == null && confirmError == null) {
            viewModel.updatePin(current, new)
        }
    }
}

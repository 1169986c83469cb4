package net.dorromex.settings.presentation.change_mpin

import android.app.Dialog
import androidx.appcompat.widget.Toolbar
import android.text.TextWatcher
import android.view.LayoutInflater
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import androidx.core.view.isInvisible
import androidx.core.widget.doAfterTextChanged
import app.dialog.createSingleCloseDialog
import app.base.BaseFragment
import changempin.ChangeMPinViewModel
import app.ui.dialog.MPinGuideClickListener
import databinding.FragmentChangeMpinBinding
import net.dorromex.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeMPinFragment : BaseFragment<FragmentChangeMpinBinding>(ChangeMPinBindingInflater) {

    lateinit var currentPinWatcher: TextWatcher
    lateinit var newPinWatcher: TextWatcher
    lateinit var confirmPinWatcher: TextWatcher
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
        viewModel.loading.observe(this) { loading ->
            // Loading swaps the save button for the progress bar. Both use invisible rather than
            // gone, so the form layout does not move during the swap.
            viewBinding.btnSave.isInvisible = loading
            viewBinding.progressLoading.isInvisible = !loading
        }
        viewModel.success.observe(this) { updated ->
            // false shows nothing.
            if (updated) showMpinUpdatedDialog()
        }
        viewModel.error.observe(this) { isIncorrect ->
            // Only a true value sets the error text; false leaves the field's error as it is.
            if (isIncorrect) viewBinding.tilOldMpin.error = getString(R.string.msg_incorrect_old_mpin)
        }
        viewModel.failure.observe(this) { pinError ->
            loadingDialog = requireContext().createSingleCloseDialog(
                getString(R.string.msg_update_pin_fail),
                pinError,
                MPinGuideClickListener(this, 1)
            )
            loadingDialog.show()
        }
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

    /**
     * Tells the user the new MPIN is set; closing it leaves the settings.
     */
    private fun showMpinUpdatedDialog() {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_mpin_updated, null, false)
        val button = view.findViewById<Button>(R.id.btn_ok)
        val dialog = Dialog(requireContext())
        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        button.setOnClickListener {
            dialog.dismiss()
            requireActivity().finish()
        }
        dialog.show()
    }
}

package net.dorromex.auth.presentation.setupmpin

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import auth.presentation.AuthViewModel
import app.base.BaseFragment
import common.isStrongPin
import common.setDebouncedClickListener
import app.clicks.SetupMpinFragmentArgs
import mpin.SetupMpinFragmentDirections
import app.clicks.SetupMpinViewModel
import net.dorromex.app.R
import app.ui.binding.FragmentSetupMpinBinding
import net.dorromex.auth.domain.AuthFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.createDialogWithImage
import ui.makeVisibleIf
import utils.hideKeyboard

class SetupMpinFragment :
    BaseFragment<FragmentSetupMpinBinding>(FragmentSetupMpinBinding::inflate) {
    private val viewModel: SetupMpinViewModel by viewModel()
    private val navArgs: SetupMpinFragmentArgs by navArgs()
    private val sharedViewModel: AuthViewModel by activityViewModels()

    /**
     * Lazy, so the context and resources are only read on first show, after the fragment is
     * attached.
     */
    private val warningDialog: Dialog by lazy {
        createDialogWithImage(
            context = requireContext(),
            imageRes = R.drawable.ic_fox_dialog,
            title = getString(R.string.title_use_stronger_mpin_long),
            message = getString(R.string.message_patterns_not_accepted),
            positiveText = getString(R.string.label_ok),
            bulletList = resources.getStringArray(R.array.array_mpin_errors).toList()
        )
    }

    override fun setupViews() {
        collectFlow(this, viewModel.loading, showLoadingDialog())
        collectFlow(this, viewModel.errorMessage, showMessageByException())

        viewModel.success.observe(this) { }
    }

    override fun setupToolbar() {
        binding.includeToolbar.toolbar.apply {
            title = getString(R.string.title_create_new_mpin)
            setNavigationOnClickListener { navigateUp() }
        }
        binding.tvSubtitle.text = getString(R.string.create_mpin_enter_your_new_6_digit_pin)

        // A null PIN argument marks the first entry; a non-null one holds the PIN to confirm.
        binding.tvTitle.text = if (navArgs.pin == null) {
            getString(R.string.title_create_new_mpin)
        } else {
            getString(R.string.title_re_enter_mpin)
        }

        binding.pvMpin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Nothing is checked until exactly 6 characters are entered; any shorter edit
                // hides the strength error again.
                if (editable?.length != 6) {
                    binding.tvMpinError.makeVisibleIf(false)
                    return
                }
                val enteredMpin = editable.toString()
                // First entry is validated and re-opened for confirmation; second entry is compared and submitted.
                val expectedPinNull = navArgs.pin == null
                if (expectedPinNull) {
                    val isStrong = isStrongPin(enteredMpin)
                    if (isStrong) {
                        // Opens this same destination again with the entered PIN as the argument,
                        // so the new instance takes the confirmation branch.
                        findNavController().navigate(
                            SetupMpinFragmentDirections.actionSetupMpinFragmentSelf(
                                navArgs.data, enteredMpin
                            )
                        )

                        // Clearing fires afterTextChanged again with length 0, which only hides
                        // the error, and leaves this screen's field empty if the user navigates
                        // back to it.
                        binding.pvMpin.setText("")

                    } else {
                        binding.tvMpinError.makeVisibleIf(true)
                        requireContext().hideKeyboard(binding.pvMpin)

                    }
                } else {
                    // On a mismatch the entry stays in the field and only a toast is shown, so the
                    // user must edit it to trigger another comparison.
                    if (navArgs.pin == enteredMpin) {
                        when (val authFlow = navArgs.data) {

                            is AuthFlow.Register -> viewModel.submitRegisterMpin(
                                authFlow.token,
                                enteredMpin,
                                authFlow.mobileNumber
                            )

                            is AuthFlow.Reset -> viewModel.submitResetMPin(
                                authFlow.mobileNumber,
                                authFlow.oldPin,
                                enteredMpin
                            )

                        }

                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.message_mpin_mismatch),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }


            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Tapping the error text opens the list of rejected PIN patterns.
        binding.tvMpinError.setDebouncedClickListener {
            warningDialog.show()
        }
    }
}

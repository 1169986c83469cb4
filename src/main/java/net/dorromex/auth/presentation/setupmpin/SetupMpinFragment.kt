/*
 * Collects a six-digit MPIN in two passes on the same screen. The first pass has no pin argument,
 * so it checks the entry for strength and navigates to itself with that entry. The second pass
 * compares the new entry with the passed pin and, if they match, submits it through the view model
 * according to the auth flow. Loading, error and success results are observed with dispatcher
 * objects built from this fragment and an integer code. A lazily built warning dialog lists the
 * rejected patterns and opens when the error text is tapped.
 */
package net.dorromex.auth.presentation.setupmpin

import android.app.Dialog
import android.content.Context
import android.view.View
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import auth.presentation.AuthViewModel
import app.base.BaseFragment
import app.ui.MpinValidator.isStrongPin
import app.ui.setDebouncedClickListener
import app.callbacks.CallbackAdapter
import app.callbacks.MultiCallback
import app.callbacks2.CallbackDispatcher
import app.clicks.SetupMpinFragmentArgs
import mpin.SetupMpinFragmentDirections
import app.clicks.SetupMpinViewModel
import net.dorromex.app.R
import app.ui.binding.FragmentSetupMpinBinding
import net.dorromex.auth.domain.AuthFlow
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.dialog.createDialogWithImage
import app.dialog.setVisibleOrGone
import app.ui.helpers.FormPresets

class SetupMpinFragment :
    BaseFragment<FragmentSetupMpinBinding>(FragmentSetupMpinBinding::inflate) {
    /**
     * Scoped to this fragment through Koin, so each pass of the screen gets its own instance.
     */
    private val viewModel: SetupMpinViewModel by viewModel()
    /**
     * pin is null on the first pass and holds the first entry on the confirmation pass.
     */
    val navArgs: SetupMpinFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so every auth screen shares one instance.
     */
    val sharedViewModel: AuthViewModel by activityViewModels()

    /**
     * Built only on first use and needs an attached fragment, because requireContext throws
     * otherwise.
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

    /** The weak-MPIN dialog, for the dispatchers that dismiss it (ClickHandler 3). */
    @JvmField
    val dialog: Lazy<Dialog> = lazy { warningDialog }

    /**
     * The fragment itself is the lifecycle owner for these observers.
     */
    override fun setupViews() {
        viewModel.loading.observe(this, CallbackDispatcher(this, 15))
        viewModel.errorMessage.observe(this, MultiCallback(this, 15))

        viewModel.success.observe(this, CallbackAdapter(this, 17))
    }

    override fun setupToolbar() {
        binding.includeToolbar.toolbar.apply {
            title = getString(R.string.title_create_new_mpin)
            setNavigationOnClickListener { navigateUp() }
        }
        binding.tvSubtitle.text = getString(R.string.create_mpin_enter_your_new_6_digit_pin)

        // The title is the only visible difference between the two passes.
        binding.tvTitle.text = if (navArgs.pin == null) {
            getString(R.string.title_create_new_mpin)
        } else {
            getString(R.string.title_re_enter_mpin)
        }

        binding.pvMpin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Any length other than six, including a null editable, hides the error and stops,
                // so deleting one digit after a weak-PIN error clears the message.
                if (editable?.length != 6) {
                    binding.tvMpinError.makeVisibleIf(false)
                    return
                }
                val enteredMpin = editable.toString()
                // First entry is validated and re-opened for confirmation; second entry is compared and submitted.
                val expectedPinNull = navArgs.pin == null
                // When the first pass accepts a strong PIN, it pushes a second copy of this screen
                // carrying the same data plus the entered pin.
                if (expectedPinNull) {
                    val isStrong = isStrongPin(enteredMpin)
                    if (isStrong) {
                        findNavController().navigate(
                            SetupMpinFragmentDirections.actionSetupMpinFragmentSelf(
                                navArgs.data, enteredMpin
                            )
                        )

                        // Clears this pass's field after navigating; the empty text re-enters
                        // afterTextChanged with length 0 and only hides the error.
                        binding.pvMpin.setText("")

                    } else {
                        // A weak PIN stays on screen with the error shown; tapping the error opens
                        // the pattern dialog.
                        binding.tvMpinError.makeVisibleIf(true)
                        requireContext().hideKeyboard(binding.pvMpin)

                    }
                } else {
                    // Plain string equality, so "123456" must match the first entry exactly; flows
                    // other than Register and Reset submit nothing.
                    if (navArgs.pin == enteredMpin) {
                        when (val authFlow = navArgs.data) {

                            is AuthFlow.Register -> viewModel.submitRegisterMpin(
                                authFlow.token,
                                enteredMpin,
                                authFlow.mobileNumber
                            )

                            is AuthFlow.Reset -> viewModel.submitResetMPin(
                                authFlow.oldPin,
                                enteredMpin,
                                authFlow.mobileNumber
                            )

                            else -> {}

                        }

                    } else {
                        // On a mismatch the digits stay in the field, and a new check runs only
                        // when the text changes to six digits again.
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

        // The debounced listener keeps rapid taps from opening the dialog more than once per
        // burst.
        binding.tvMpinError.setDebouncedClickListener {
            warningDialog.show()
        }
    }

    /** Back from the toolbar: one step up the auth graph. */
    private fun navigateUp() = findNavController().navigateUp()

    /** The weak-MPIN warning: image, title, message, an OK button and the rejected patterns. */
    private fun createDialogWithImage(
        context: Context,
        imageRes: Int,
        title: String,
        message: String,
        positiveText: String,
        bulletList: List<String>
    ): Dialog = context.createDialogWithImage(
        image = imageRes,
        title = title,
        message = message,
        positiveBtnText = positiveText,
        featureTexts = bulletList,
        dismissOnClick = true,
        showErrorIcon = true
    )

    private fun View.makeVisibleIf(visible: Boolean) = setVisibleOrGone(visible)

    private fun Context.hideKeyboard(view: View) = FormPresets.hideKeyboard(this, view)

    companion object {
        const val defaultFlag = 0
    }
}

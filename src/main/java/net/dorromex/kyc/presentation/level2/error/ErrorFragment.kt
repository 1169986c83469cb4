package net.dorromex.kyc.presentation.level2.error

import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import net.dorromex.app.R
import net.dorromex.kyc.databinding.FragmentKycErrorBinding

/**
 * Shown when the hosted ID verification fails: explains it and lets the user go back to choose the
 * verification method again.
 */
class ErrorFragment : BaseFragment<FragmentKycErrorBinding>(FragmentKycErrorBinding::inflate) {

    override fun setupViews() {
        viewBinding.tvTitle.text = getString(R.string.title_prinovo_error)
        viewBinding.tvMessage.text = getString(R.string.error_generic)
        viewBinding.btnTryAgain.setOnClickListener {
            // Back to the method choice; without it on the stack, leave the flow.
            if (!findNavController().popBackStack(R.id.idVerificationSelectionFragment, false)) {
                requireActivity().finish()
            }
        }
    }
}

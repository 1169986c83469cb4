/*
 * Shows the level 2 KYC instructions screen: a flow-dependent header, a vertical list of step
 * rows, a Next button and a Later link. The flow is read from the host KycActivity, and the
 * navigation arguments supply the standard-upgrade flag. setupToolbar builds the whole view, and
 * both the Later link and close lead into isAccountCreated, which decides how to leave the KYC
 * screens.
 */
package net.dorromex.kyc.presentation.level2.instruction

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import app.util.CommonUtils
import app.base.BaseFragment
import instructions.Level2InstructionsFragmentArgs
import net.dorromex.app.R
import net.dorromex.core.constant.CoreConstants
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.databinding.FragmentLevel2InstructionsBinding
import net.dorromex.kyc.presentation.KycActivity
import app.ui.ImageLoader

class Level2InstructionsFragment :
    BaseFragment<FragmentLevel2InstructionsBinding>(FragmentLevel2InstructionsBinding::inflate) {

    /**
     * Navigation arguments for this screen; only isFromStandardUpgrade is read, as the third exit
     * branch in isAccountCreated.
     */
    private val viewModel: Level2InstructionsFragmentArgs by navArgs()
    /**
     * Evaluated once, on first access, and cached; it is false when the host is not a KycActivity
     * or its flow is null, and requireActivity throws if the first access happens while the
     * fragment is detached.
     */
    val isZenreTra by lazy {
        val kycFlow =
            (requireActivity() as? KycActivity)?.flow
        kycFlow is KycFlow.ZenreTra
    }

    /**
     * True only for an Upgrade flow whose isFromRegistration is set; every other flow, or a
     * missing one, gives false.
     */
    private val isUpgrade by lazy {
        val kycFlow =
            (requireActivity() as? KycActivity)?.flow
        (kycFlow as? KycFlow.Upgrade)?.isFromRegistration ?: false
    }

    /**
     * Leaves the KYC screens according to the flow and always returns true.
     * Upgrade-from-registration is checked before ZenreTra, so it wins if both were ever true.
     */
    override fun isAccountCreated(): Boolean {
        if (isUpgrade) {
            val context = requireContext()
            val path = CoreConstants.Activity.DASHBOARD.path
            // If the dashboard class cannot be loaded, the stack trace is printed and the host
            // activity is still finished.
            try {
                context.startActivity(Intent(context, Class.forName(path)))
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            requireActivity().finish()
        } else if (isZenreTra) {
            val context = requireContext()
            val path = CoreConstants.Activity.AUTH.path
            // With CLEAR_TOP an existing instance of the auth activity in the task is brought
            // forward and the activities above it are finished; NEW_TASK lets the start run from
            // the fragment's context.
            val flags = listOf(
                Intent.FLAG_ACTIVITY_CLEAR_TOP,
                Intent.FLAG_ACTIVITY_NEW_TASK
            )
            try {
                val intent = Intent(context, Class.forName(path))
                flags.forEach { intent.addFlags(it) }
                context.startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            requireActivity().finish()
        } else if (viewModel.isFromStandardUpgrade) {
            requireActivity().finish()
        } else {
            exitIfNotRoot()
        }

        return true
    }

    override fun setupToolbar() {
        // The Next destination follows the flow: ZenreTra goes to ID verification selection, every
        // other flow goes to the address form.
        binding.btnNext.setOnClickListener {
            if (isZenreTra) {
                CommonUtils.navigate(this, ActionOnlyNavDirections(R.id.action_level2InstructionsFragment_to_idVerificationSelectionFragment))
            } else {
                CommonUtils.navigate(this, ActionOnlyNavDirections(R.id.action_level2InstructionsFragment_to_addressFormFragment))
            }
        }

        if (isZenreTra) {
            binding.tvHeader.text = getString(R.string.label_re_kyc_title)
        } else {
            binding.tvHeader.text = getString(R.string.label_level_2_title)
        }

        // The Later link runs the same exit logic as close.
        binding.tvLater.setOnClickListener {
            isAccountCreated()
        }
        val kycFlow =
            (requireActivity() as? KycActivity)?.flow
        // Each entry pairs an icon drawable with a label string. For example, an Upgrade flow
        // whose security questions are not yet submitted gets five rows (address, source of funds,
        // security question, scan ID, selfie), and one where they are submitted gets four.
        val steps = when (kycFlow) {
            is KycFlow.Upgrade -> {
                if (kycFlow.securityQuestionsSubmitted) {
                    listOf(
                        Pair(R.drawable.ic_home_outline, R.string.label_home_address),
                        Pair(R.drawable.ic_source_of_fund, R.string.label_source_of_fund),
                        Pair(R.drawable.ic_scan_id, R.string.label_scan_id),
                        Pair(R.drawable.ic_phone_selfie, R.string.label_take_a_selfie)
                    )
                } else {
                    listOf(
                        Pair(R.drawable.ic_home_outline, R.string.label_home_address),
                        Pair(R.drawable.ic_source_of_fund, R.string.label_source_of_fund),
                        Pair(R.drawable.ic_key, R.string.title_security_question),
                        Pair(R.drawable.ic_scan_id, R.string.label_scan_id),
                        Pair(R.drawable.ic_phone_selfie, R.string.label_take_a_selfie),
                    )
                }
            }

            is KycFlow.ReKyc -> {
                listOf(
                    Pair(R.drawable.ic_home_outline, R.string.label_home_address),
                    Pair(R.drawable.ic_source_of_fund, R.string.label_source_of_fund),
                    Pair(R.drawable.ic_scan_id, R.string.label_scan_id),
                    Pair(R.drawable.ic_phone_selfie, R.string.label_take_a_selfie)
                )
            }

            is KycFlow.ZenreTra -> {
                // Here securityQuestionsSubmitted is checked with isNotEmpty, so a non-empty value
                // shows security question plus review, and an empty one shows scan ID, selfie and
                // review.
                if (kycFlow.securityQuestionsSubmitted.isNotEmpty()) {
                    listOf(
                        Pair(R.drawable.ic_key, R.string.title_security_question),
                        Pair(R.drawable.ic_review_time, R.string.label_review_process),
                    )
                } else {
                    listOf(
                        Pair(R.drawable.ic_scan_id, R.string.label_scan_id),
                        Pair(R.drawable.ic_phone_selfie, R.string.label_take_a_selfie),
                        Pair(R.drawable.ic_review_time, R.string.label_review_process),
                    )
                }
            }

            else -> {
                // Any other flow, including a missing one, yields no steps, so no rows are added
                // to llSteps.
                listOf()
            }
        }

        // Rows are inflated with attachToRoot false so that inflate returns the row itself, which
        // is then added to llSteps explicitly.
        steps.forEachIndexed { index, step ->
            val stepView = LayoutInflater.from(requireContext())
                .inflate(
                    R.layout.item_instruction_step,
                    binding.llSteps,
                    false
                )
            // A row layout lacking one of these views fails at once with the resource name in the
            // message, instead of failing later on a null view.
            val ivIcon = stepView.findViewById<AppCompatImageView>(R.id.iv_icon)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + stepView.resources.getResourceName(R.id.iv_icon)
                )
            val ivStepFront = stepView.findViewById<AppCompatImageView>(R.id.iv_step)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + stepView.resources.getResourceName(R.id.iv_step)
                )
            val tvContent = stepView.findViewById<AppCompatTextView>(R.id.tv_content)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + stepView.resources.getResourceName(R.id.tv_content)
                )
            ImageLoader.loadResource(step.first, ivIcon)
            tvContent.text = getString(step.second)
            // The connector image is hidden only on the final row; with four steps, index 3 gets
            // GONE and indices 0 to 2 stay VISIBLE.
            if (index == steps.lastIndex) {
                ivStepFront.visibility = View.GONE
            } else {
                ivStepFront.visibility = View.VISIBLE
            }
            // The cast needs the row's root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            binding.llSteps.addView(stepView as ConstraintLayout)
        }
    }

    /** Leaves the level 2 screens, as the "Later" link does. */
    fun close() {
        isAccountCreated()
    }

    companion object {
        const val START_INDEX = 0
    }
}

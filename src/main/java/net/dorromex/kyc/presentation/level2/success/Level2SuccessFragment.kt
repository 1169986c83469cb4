/*
 * Shows the screen reached after level-2 verification succeeds, choosing its benefit rows and
 * message visibility from the KycFlow held by the hosting KycActivity. Both flags read
 * requireActivity when first used and cache the result, so they must first be read while the
 * fragment is attached. setupToolbar wires the Got it button through FragmentClickListener with
 * code 0 and rebuilds the benefits list.
 */
package net.dorromex.kyc.presentation.level2.success

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.base.BaseFragment
import app.clicklisteners.FragmentClickListener
import net.dorromex.app.R
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.databinding.FragmentLevel2SuccessBinding
import net.dorromex.kyc.presentation.KycActivity

class Level2SuccessFragment : BaseFragment<FragmentLevel2SuccessBinding>(BindingInflater) {

    /**
     * False when the host is not a KycActivity or its flow is not ZenreTra; the first result is
     * cached for the fragment's lifetime.
     */
    private val zenreTraFlag = lazy {
        ((requireActivity() as? KycActivity)?.flow is KycFlow.ZenreTra)
    }

    private val upgradeFlag by lazy {
        val upgradeFlow = (requireActivity() as? KycActivity)?.flow as? KycFlow.Upgrade
        // True only for an Upgrade flow whose isFromRegistration is true; a null flow or any other
        // flow compares false.
        upgradeFlow?.isFromRegistration == true
    }

    val isZenreTra: Boolean
        get() = zenreTraFlag.value

    /** Whether Continue opens the dashboard (an upgrade started from registration), read lazily. */
    @JvmField
    val openDashboard: Lazy<Boolean> = lazy { upgradeFlag }

    /** The same as isZenreTra. */
    fun zenreTra(): Boolean = isZenreTra

    override fun isAccountCreated(): Boolean = true

    override fun setupToolbar() {
        viewBinding.btnGotIt.setOnClickListener(FragmentClickListener(this, 0))

        // Clears existing rows first, so every call leaves exactly the two rows below.
        viewBinding.llBenefit.removeAllViews()
        val benefits = if (isZenreTra) {
            listOf(
                getString(R.string.title_create_new_mpin),
                getString(R.string.message_full_account_access)
            )
        } else listOf(
            getString(R.string.message_access_features),
            getString(R.string.message_unlock_limit)
        )
        benefits.forEach { text ->
            val tv = LayoutInflater.from(requireContext()).inflate(R.layout.item_unlocked_feature, viewBinding.llBenefit, false) as AppCompatTextView
            tv.text = text
            viewBinding.llBenefit.addView(tv)
        }
        // The message is shown only for ZenreTra and removed from layout otherwise.
        viewBinding.tvMessage.visibility = if (isZenreTra) View.VISIBLE else View.GONE
    }
}

/*
 * Hosts the KYC screens in one activity whose layout holds a navigation host fragment. While the
 * activity lives, a Koin module registers one KycRepository under a named qualifier, plus view
 * model factories that each receive that same repository. The module is loaded in onCreate before
 * the content view is set, and unloaded in onDestroy. The KycFlow passed in the intent decides
 * what back does: an Upgrade flow started from registration goes to the dashboard instead of
 * stepping back.
 */
package net.dorromex.kyc.presentation

import address.AddressFormViewModel
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import kyc.api.KycApi
import prinovo.ui.flow.PrinovoViewModel
import app.benefits.BenefitsAndLimitationsViewModel
import databinding.ActivityKycBinding
import kyc.guide.KycGuideViewModel
import app.idverification.IdVerificationSelectionViewModel
import net.dorromex.app.R
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.presentation.BaseActivity
import net.dorromex.kyc.constant.KycFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import kyc.personalinfo.PersonalInfoViewModel
import app.kyc.repository.KycRepository
import kyc.security.questions.SecurityQuestionsViewModel
import app.talrorix.TalroRixViewModel
import tos.TermsOfServiceViewModel

class KycActivity : BaseActivity() {
    val flow: KycFlow by lazy {
        // The extra must be present; if "bundle_kyc_flow" is missing, the first access throws, and
        // back press is one such access.
        intent.getParcelableExtra<KycFlow>("bundle_kyc_flow")!!
    }
    private val module = module {
        // Every view model below asks for this exact qualifier, so all of them share one
        // repository for as long as the module stays loaded.
        single(named("singleton_defined_in_kyc")) {
            KycRepository(createAuthenticatedService(KycApi::class.java), get())
        }
        viewModel { BenefitsAndLimitationsViewModel(get(named("singleton_defined_in_kyc"))) }
        viewModel { PersonalInfoViewModel(get(named("singleton_defined_in_kyc"))) }
        viewModel { AddressFormViewModel(get(named("singleton_defined_in_kyc"))) }
        viewModel { TalroRixViewModel(get(named("singleton_defined_in_kyc"))) }
        viewModel { SecurityQuestionsViewModel(get(named("singleton_defined_in_kyc"))) }
        viewModel { IdVerificationSelectionViewModel(get(named("singleton_defined_in_kyc"))) }
        viewModel { PrinovoViewModel(get(named("singleton_defined_in_kyc"))) }
        viewModel { KycGuideViewModel(get(named("singleton_defined_in_kyc"))) }
        viewModel { TermsOfServiceViewModel(get(named("singleton_defined_in_kyc"))) }
    }
    private val binding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_kyc, null, false)
        // Fails fast, naming the missing resource, if the layout has no nav_host_fragment.
        val navHostFragment = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.nav_host_fragment))
            )
        ActivityKycBinding(view as ConstraintLayout, navHostFragment)
    }

    override fun onBackPressed() {
        val upgrade = flow as? KycFlow.Upgrade
        if (upgrade != null && upgrade.isFromRegistration) {
            val packageName: String = CoreConstants.Activity.DASHBOARD.path
            val flags = listOf(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            try {
                // The dashboard class is looked up by name; if it is not found, the trace is
                // printed and the activity still finishes.
                val intent = Intent(this, Class.forName(packageName))
                flags.map { intent.addFlags(it) }
                startActivity(intent)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            }
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because inflating the nav host can create fragments that
        // request these view models.
        loadKoinModules(module)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unloading drops these bindings, so the next launch registers the module again.
        unloadKoinModules(module)
    }

    /**
     * Opts this screen into the base class's session timeout handling.
     */
    override fun isSessionTimeoutEnabled() = true
}

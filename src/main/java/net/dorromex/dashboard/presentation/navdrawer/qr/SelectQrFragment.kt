/*
 * Presents a screen for choosing between a payment QR code and a personal QR code. Each option tap
 * is forwarded to the DashboardViewModel shared with the hosting activity, and the toolbar's back
 * arrow goes to the activity's back handling.
 */
package net.dorromex.dashboard.presentation.navdrawer.qr

import app.base.BaseFragment
import app.dashboard.DashboardViewModel
import app.kyc.repository.KycRepository
import net.dorromex.app.R
import net.dorromex.dashboard.databinding.FragmentSelectQrBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named

class SelectQrFragment : BaseFragment<FragmentSelectQrBinding>(FragmentSelectQrBinding::inflate) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Shared with the hosting activity
    val viewModel: DashboardViewModel by sharedViewModel()
    /**
     * Koin resolves this only on first access, using the same named qualifier as kycRepository
     * below.
     */
    private val qrGeneratorLazy by lazy { get<KycRepository>(named("singleton_defined_in_dashboard")) }

    /**
     * The same repository as a Lazy field, as the Java click router reads it.
     */
    @JvmField
    val kycRepository: Lazy<KycRepository> = lazy { get<KycRepository>(named("singleton_defined_in_dashboard")) }

    override fun setupToolbar() {
        with(binding.incToolbar){
            binding.incToolbar.title.text = getString(R.string.label_generate_qr_code)
            binding.incToolbar.toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }

        }

        // The option listeners are registered here as well, so they exist only after setupToolbar
        // has run.
        binding.llPayQr.setOnClickListener {
            viewModel.onPayQrClick()
        }

        binding.llPersonalQr.setOnClickListener {
            viewModel.onPersonalQrClick()
        }
    }
}

package net.dorromex.dashboard.presentation.navdrawer.contactus

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.contactus.ContactUsObserver
import app.contactus.ContactUsViewModel
import app.contactus.SupportContactsAdapter
import app.dashboard.FragmentCallbackHandler
import app.favorite.FragmentEventDispatcher
import app.rfid.view.UiCallback
import auth.presentation.ClickHandler
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.dashboard.databinding.FragmentContactUsBinding
import net.dorromex.dashboard.presentation.DashboardActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactUsFragment : BaseFragment<FragmentContactUsBinding>(FragmentContactUsBinding::inflate) {
    private val viewModel by viewModel<ContactUsViewModel>()

    /**
     * Lazy adapters are created on first use in setupToolbar and kept for the fragment's lifetime,
     * so a recreated view reattaches the same instances.
     */
    private val landlineAdapter by lazy { SupportContactsAdapter(PersonalInfoSubmitClickListener(this)) }
    private val mobileAdapter by lazy { SupportContactsAdapter(PersonalInfoMenuHandler(this)) }
    private val emailAdapter by lazy { SupportContactsAdapter(EmailItemClickListener(this)) }

    override fun setupViews() {
        with(viewModel) {
            // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed
            // and are registered again on the next setupViews.
            loading.observe(viewLifecycleOwner, ContactUsObserver(this@ContactUsFragment, 0))
            error.observe(viewLifecycleOwner, FragmentEventDispatcher(this@ContactUsFragment, 8))
            landlineNumbers.observe(viewLifecycleOwner, UiCallback(this@ContactUsFragment, 4))
            mobileNumbers.observe(viewLifecycleOwner, FragmentCallbackHandler(this@ContactUsFragment, 5))
            emails.observe(viewLifecycleOwner, ContactUsObserver(this@ContactUsFragment, 1))
            // The three loads run in this order in one coroutine on viewModelScope; if one throws,
            // the later ones never start.
            viewModelScope.launch {
                getLandlineNumbers()
                getMobileNumbers()
                getEmails()
            }
        }
    }


    override fun setupToolbar() {
        (requireActivity() as DashboardActivity).updateForDestination(R.id.profileFragment)
        (requireActivity() as DashboardActivity).closeDrawer()
        binding.includeToolbar.title.text = getString(R.string.label_contact_us)
        binding.includeToolbar.toolbar.setNavigationOnClickListener(ClickHandler(this, 15))
        // A RecyclerView without a layout manager lays out no rows.
        binding.landlineList.layoutManager = LinearLayoutManager(requireContext())
        binding.landlineList.adapter = landlineAdapter
        binding.mobileList.layoutManager = LinearLayoutManager(requireContext())
        binding.mobileList.adapter = mobileAdapter
        binding.emailList.layoutManager = LinearLayoutManager(requireContext())
        binding.emailList.adapter = emailAdapter
    }
}

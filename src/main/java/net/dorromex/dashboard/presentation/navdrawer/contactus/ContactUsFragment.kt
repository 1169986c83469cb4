/*
 * Shows support landline numbers, mobile numbers and email addresses in three lists, and opens the
 * dialer or an email app when an entry is tapped. setupViews binds each LiveData of
 * ContactUsViewModel to a callback that holds this fragment, then starts the load. setupToolbar
 * sets the title and gives each list a linear layout manager and its adapter. The adapters are
 * built lazily on first use.
 */
package net.dorromex.dashboard.presentation.navdrawer.contactus

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.contactus.ContactUsHistoryPageLoader
import app.contactus.ContactUsObserver
import android.content.Intent
import android.net.Uri
import app.contactus.ContactUsViewModel
import app.contactus.SupportContactsAdapter
import app.dashboard.FragmentCallbackHandler
import app.favorite.FragmentEventDispatcher
import app.rfid.view.UiCallback
import auth.presentation.ClickHandler
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.dashboard.databinding.ContactUsBinding as FragmentContactUsBinding
import net.dorromex.dashboard.presentation.DashboardActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactUsFragment : BaseFragment<FragmentContactUsBinding>(FragmentContactUsBinding::inflate) {
    private val viewModel by viewModel<ContactUsViewModel>()

    @JvmField
    val landlineAdapter: Lazy<SupportContactsAdapter> = lazy { SupportContactsAdapter { number -> dial(number) } }
    @JvmField
    val contactsAdapter: Lazy<SupportContactsAdapter> = lazy { SupportContactsAdapter { number -> dial(number) } }
    /**
     * Delegates to contactsAdapter, so this is the same adapter instance as contactsAdapter.value,
     * not a third one.
     */
    private val mobileAdapter by contactsAdapter
    val emailAdapter by lazy { SupportContactsAdapter(EmailItemClickListener(this)) }

    override fun setupViews() {
        with(viewModel) {
            // The observers use viewLifecycleOwner, so they are removed when the view is destroyed
            // and are not doubled when it is recreated.
            loading.observe(viewLifecycleOwner, ContactUsObserver(this@ContactUsFragment, 0))
            error.observe(viewLifecycleOwner, FragmentEventDispatcher(this@ContactUsFragment, 8))
            landlineNumbers.observe(viewLifecycleOwner, UiCallback(this@ContactUsFragment, 4))
            mobileNumbers.observe(viewLifecycleOwner, FragmentCallbackHandler(this@ContactUsFragment, 5))
            emails.observe(viewLifecycleOwner, ContactUsObserver(this@ContactUsFragment, 1))
            // One request brings the landline numbers, mobile numbers and emails together.
            viewModelScope.launch {
                ContactUsHistoryPageLoader(this@with)()
            }
        }
    }


    override fun setupToolbar() {
        (requireActivity() as DashboardActivity).updateForDestination(R.id.profileFragment)
        (requireActivity() as DashboardActivity).closeDrawer()
        binding.includeToolbar.title.text = getString(R.string.label_contact_us)
        binding.includeToolbar.toolbar.setNavigationOnClickListener(ClickHandler(this, 15))
        binding.landlineList.layoutManager = LinearLayoutManager(requireContext())
        binding.landlineList.adapter = landlineAdapter.value
        binding.mobileList.layoutManager = LinearLayoutManager(requireContext())
        binding.mobileList.adapter = mobileAdapter
        binding.emailList.layoutManager = LinearLayoutManager(requireContext())
        binding.emailList.adapter = emailAdapter
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    private fun dial(number: String) {
        // Uri.fromParts encodes the number, so characters such as # or spaces stay intact in the
        // tel URI.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
    }

    companion object {
        /**
         * Read by the decompiled Java callbacks of this screen.
         */
        const val DEFAULT_VALUE = 0
    }
}

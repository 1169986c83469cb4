/*
 * Shows the signed-in user's photo, name, mobile number and a wallet tab pager once the shared
 * dashboard user arrives, and lets the user pick a new profile photo. The user and loading flows
 * come from the dashboard view model, while the profile presenter loads the tab data and reports
 * loading and errors. Without the VIEW_PROFILE benefit, setupToolbar opens a progress dialog and
 * runs a KYC alert. A photo chosen through the result launcher goes back to the dashboard view
 * model as a URI.
 */
package net.dorromex.dashboard.presentation.bottomnav.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import com.prinovo.faceliveness.ui.ButtonClickRouter
import app.util2.ToastUtils
import java.net.URI
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayoutMediator
import app.dashboard.DashboardViewModel
import databinding.FragmentProfileBinding
import app.dialog.DialogUtils
import app.ui.ImageLoader
import kotlinx.coroutines.launch
import app.kyc.repository.KycRepository
import kyc.alert.showKycAlert
import net.dorromex.app.R
import net.dorromex.dashboard.presentation.DashboardActivity
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named
import profile.ProfileTabBinder
import profile.ProfileViewModel
import profile.ProfileWalletPagerAdapter

class ProfileFragment : BaseFragment<FragmentProfileBinding>(FragmentProfileBinding::inflate) {

    /**
     * Shared with the hosting activity, so user and loading state come from the dashboard rather
     * than from this screen.
     */
    val userViewModel: DashboardViewModel by sharedViewModel()

    private val presenter: ProfileViewModel by inject()
    /**
     * Resolved by its named qualifier only on first use, which happens only on the KYC path in
     * setupToolbar.
     */
    private val kycRepository by lazy { get<KycRepository>(named("singleton_defined_in_dashboard")) }

    /**
     * Registered while the fragment is constructed, because AndroidX requires result launchers to
     * be registered before the fragment is started; every result goes to onPermissionFinish.
     */
    @JvmField val permissionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        this::onPermissionFinish)

    /**
     * Kept so that a later user emission can detach the old mediator before a new one is attached.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Lazy, so one adapter is reused across user emissions; the first access needs the fragment
     * attached to an activity.
     */
    private val tabAdapter: ProfileWalletPagerAdapter by lazy {
        ProfileWalletPagerAdapter(requireActivity(),presenter)
    }
    companion object{
        const val INITIAL_VALUE = 0
    }


    override fun collectViewModel() {
        collectFlow(this, userViewModel.loadingFlow){(isLoading, eventName)->
            when(eventName){
                "_event_update_user" -> {
                    val visibility = if (isLoading) View.VISIBLE else View.GONE
                    binding.loadingView.visibility = visibility
                }
            }
        }
        collectFlow(this,userViewModel.userFlow){
            // A null user leaves the header and tabs unchanged.
            user -> if(user==null) return@collectFlow
            ImageLoader.loadUrl(user.profile.photo,binding.userImageView,R.drawable.ic_user_thumb)
            // Uses the profile's full name when the top-level full name is null.
            binding.tvFullName.text = user.fullName ?: user.profile.fullName
            binding.tvMobileNumber.text = user.mobile
            binding.tabLayoutContainer.visibility = View.VISIBLE
            with(binding){
                viewPager.isUserInputEnabled = false
                viewPager.isSaveEnabled = false
                viewPager.adapter = tabAdapter
                // Detaching first stops the previous mediator from driving the same tabs alongside
                // the new one.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(tabLayout,viewPager,ProfileTabBinder(this@ProfileFragment))
                    .also { it.attach() }
            }
        }
    }

    override fun observeData() {
        // Runs in the presenter's scope, so the load is tied to the view model and not to this
        // fragment's view.
        presenter.viewModelScope.launch { presenter.loadData() }
    }

    override fun setupViews() {
        observe(presenter.loading,ProfileTabBinder(this))
        observe(presenter.errorMessage,::showToastMessage)
    }

    override fun setupToolbar() {
        binding.profileImageView.setOnClickListener(::onPermissionClick)
        // Without the VIEW_PROFILE benefit a KYC check runs behind a progress dialog
        if(!userViewModel.hasBenefit("VIEW_PROFILE")){
            val context = requireContext()
            val scope = presenter.viewModelScope
            val repository = kycRepository
            // Passed to showKycAlert as its completion callback.
            val onFinish = { exitIfNotRoot() }
            val message = context.resources.getString(R.string.progress_please_wait)
            val dialog = DialogUtils.createProgressDialog(context, message, false)
            dialog.show()
            scope.launch { showKycAlert(repository, dialog, context, onFinish) }
        }
    }

    /**
     * Picks a new profile photo: the click router's profile-photo route (camera or gallery
     * chooser, then the image picker).
     */
    private fun onPermissionClick(view: View) {
        ButtonClickRouter(this, 18).onClick(view)
    }

    /**
     * The picked photo is uploaded and set on the profile; a cancelled pick does nothing.
     */
    private fun onPermissionFinish(result: ActivityResult) {
        // Any result other than RESULT_OK, a cancelled pick included, is dropped, and so is a
        // result with no data Uri.
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        // The Android Uri string is parsed again as a java.net.URI, which throws
        // URISyntaxException if the string is not a valid URI.
        userViewModel.updateProfileImage(URI(uri.toString()))
    }

    private fun showToastMessage(message: String) {
        ToastUtils.showToast(requireContext(), message)
    }

    override fun onStart() {
        super.onStart()
        (this.requireActivity() as DashboardActivity).onSuccess()
    }

}

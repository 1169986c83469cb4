/*
 * Runs the screen that lists ID verification guidelines and starts one of two verification routes.
 * observeData reads a remote flag from the build's store config service and asks the view model to
 * load guidelines. setupViews ties the loading state to a progress dialog, errors to
 * IdVerificationResultCallback and guidelines to the adapter. The action button's clicks go to
 * IdVerificationClickListener. Session and token emissions from the view model navigate to the
 * secure-me or SDK destination, and the permission request reports to IdVerificationResultCallback
 * as well.
 */
package net.dorromex.kyc.presentation.level2.id_verification

import android.Manifest
import android.app.Dialog
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.binding.ButtonListBinding
import app.dialog.createProgressDialog
import app.idverification.GuidelineAdapter
import app.idverification.IdVerificationClickListener
import app.idverification.IdVerificationResultCallback
import app.idverification.IdVerificationSelectionViewModel
import app.idverification.ToPrinovoSdkFragmentAction
import app.idverification.ToPrinovoSecureMeFragmentAction
import app.util.CommonUtils.navigate
import com.google.android.material.appbar.MaterialToolbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.huawei.agconnect.remoteconfig.AGConnectConfig
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.core.constant.CoreConstants
import org.koin.androidx.viewmodel.ext.android.viewModel

class IdVerificationSelectionFragment : BaseFragment<ButtonListBinding>(BindingInflater) {
    val viewModel: IdVerificationSelectionViewModel by viewModel()
    /**
     * Built on first use, so it needs the fragment attached to a context the first time loading
     * changes.
     */
    val loadingDialog by lazy {
        requireContext().createProgressDialog(getString(R.string.progress_loading))
    }
    /** The error dialog (ClickRouter route 26 dismisses it); set before it is shown. */
    @JvmField
    var errorDialog: Dialog? = null
    /**
     * Reading this before errorDialog is assigned throws NullPointerException because of the
     * non-null assertion.
     */
    var dialog: Dialog
        get() = errorDialog!!
        set(value) { errorDialog = value }
    val guidelinesAdapter = GuidelineAdapter()
    /**
     * Stays false until observeData runs.
     */
    var usePrinovoSdk: Boolean = false

    /**
     * Uses the granular READ_MEDIA_* permissions that replace READ_EXTERNAL_STORAGE on newer
     * Android releases.
     */
    val cameraAndMediaPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    val cameraAndStoragePermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Registered during field initialisation, before the fragment is created, as the Activity
     * Result API requires.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            IdVerificationResultCallback(this)
        )

    override fun initListeners() {
        // Each session emission opens the secure-me destination with its URL, and each token
        // emission opens the SDK destination with its token.
        collectFlow(viewModel.sessionFlow) { sessionDto ->
            navigate(ToPrinovoSecureMeFragmentAction(sessionDto.url))
        }
        collectFlow(viewModel.tokenFlow) { tokenDto ->
            navigate(ToPrinovoSdkFragmentAction(tokenDto.token))
        }
    }

    override fun observeData() {
        // The remote config of the store the app was built for decides whether the SDK flow is used
        usePrinovoSdk = when (CoreConstants.APP_STORE) {
            "PLAY_STORE" -> FirebaseRemoteConfig.getInstance().getBoolean("useAu10tixSDK")
            "APP_GALLERY" -> AGConnectConfig.getInstance().getValueAsBoolean("useAu10tixSDK")
            else -> true
        }

        // Loading is flagged before the request starts, so the progress dialog shows while
        // guidelines load.
        viewModel.mutableLoading.value = true
        viewModel.loadGuidelines()
    }

    override fun setupViews() {
        viewModel.loading.observe(this) { isLoading -> if (isLoading) loadingDialog.show() else loadingDialog.dismiss() }
        viewModel.error.observe(this, IdVerificationResultCallback(this))
        // Each emission replaces the adapter's whole list.
        observeFlow(viewModel.guidelines) { guidelinesAdapter.submitList(it) }
    }

    override fun setupToolbar() {
        // dividerView is cast to MaterialToolbar, and the back arrow defers to the activity's back
        // dispatcher.
        binding.footer.dividerView.run {
            this as MaterialToolbar
            title = getString(R.string.title_id_verification)
            setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        // LinearLayoutManager defaults to a vertical list.
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = guidelinesAdapter
        }
        binding.actionButton.setOnClickListener(
            IdVerificationClickListener(this, 0)
        )
    }

    companion object {
        /** Read (and ignored) by the callbacks R8 generated for this screen; always 0. */
        const val DEFAULT_INDEX = 0
    }
}

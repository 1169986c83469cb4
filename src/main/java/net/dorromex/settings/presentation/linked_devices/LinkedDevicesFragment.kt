/*
 * Shows the linked devices in a paged list and lets the user link a new device or unlink one.
 * setupToolbar wires the toolbar, list, swipe refresh and buttons to small listener objects that
 * call back into this fragment. observeData starts the first load, and setupViews routes each
 * view-model state to an observer. Unlinking goes through UnlinkDialogListener, which the adapter
 * receives, and it works on this fragment's public dialog fields and view model.
 */
package net.dorromex.settings.presentation.linked_devices

import android.app.Dialog
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import app.devices.LinkedDevicesAdapter
import app.devices.LinkedDevicesClickListener
import app.devices.LinkedDevicesRefreshListener
import app.devices.LinkedDevicesResultObserver
import app.devices.LinkedDevicesScrollListener
import app.devices.LinkedDevicesViewModel
import app.devices.sendOtpDeviceLinking
import app.devices.SettingsClickListener
import dialog.createProgressDialogDefault
import app.rfid.view.UiCallback
import app.favorite.FragmentCallback
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.settings.databinding.ListBinding as FragmentLinkedDevicesBinding
import net.dorromex.core.constant.PaginationLoadingIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class LinkedDevicesFragment : BaseFragment<FragmentLinkedDevicesBinding>(FragmentLinkedDevicesBinding::inflate) {

    /**
     * Resolved through Koin and created on first access, so the listener objects can reach it from
     * their callbacks.
     */
    val viewModel: LinkedDevicesViewModel by viewModel()
    var loadingDialog: Dialog? = null
    /**
     * UnlinkDialogListener replaces it on every unlink request, so it holds only the most recently
     * shown confirmation.
     */
    var unlinkDialog: Dialog? = null

    /**
     * The same dialog as a Java field (read by the Java click listeners); set with unlinkDialog.
     */
    @JvmField
    var unlinkDeviceDialog: Dialog? = null

    override fun setupToolbar() {
        with(binding.includeToolbar.toolbar as MaterialToolbar) {
            title = getString(R.string.title_manage_linked_devices)
            setNavigationOnClickListener(LinkedDevicesClickListener(this@LinkedDevicesFragment, 0))
        }

        // The same manager instance goes to the scroll listener, so that listener reads positions
        // from the list's own layout.
        val linearLayoutManager = LinearLayoutManager(requireContext())
        with(binding.rvLinkedDevices) {
            layoutManager = linearLayoutManager
            // This is the first read of the lazy adapter, and creating it calls requireContext, so
            // this line must run while the fragment is attached.
            adapter = linkedDevicesAdapter
            addOnScrollListener(LinkedDevicesScrollListener(this@LinkedDevicesFragment, linearLayoutManager))
        }

        binding.ivLinkDevice.setOnClickListener(SettingsClickListener(this, 0))

        binding.swipeRefresh.setOnRefreshListener(LinkedDevicesRefreshListener(this@LinkedDevicesFragment))

        binding.btnLinkDevice.setOnClickListener(LinkedDevicesClickListener(this@LinkedDevicesFragment, 1))

        loadingDialog =
            requireContext().createProgressDialogDefault(
                getString(R.string.progress_please_wait)
            )
    }

    /**
     * This only triggers the initial load; the results arrive through the observers registered in
     * setupViews.
     */
    override fun observeData() {
        viewModel.loadLinkedDevices()
    }

    /**
     * Registers one observer per view-model state, with this fragment as the lifecycle owner.
     */
    override fun setupViews() {
        viewModel.actionLoadingState.observe(this,LinkedDevicesResultObserver(this, 1))
        viewModel.devicesState.observe(this, UiCallback(this, 22))
        viewModel.deviceConnectedState.observe(this, LinkedDevicesRefreshListener(this@LinkedDevicesFragment))
        viewModel.indicatorState.observe(this,FragmentCallback(this, 14))
        viewModel.errorState.observe(this,LinkedDevicesResultObserver(this, 2))
    }

    /**
     * Sets actionLoading before launching sendOtpDeviceLinking in the view model's scope, so the
     * call is bound to the view model's lifetime rather than this fragment's.
     */
    fun loadMoreDevices(){
        viewModel.run {
            actionLoading.value = true
            viewModelScope.launch { sendOtpDeviceLinking() }
        }
    }

    /**
     * As a property initializer this registers during construction, before the fragment starts,
     * which the Activity Result API requires; each result goes to a new
     * LinkedDevicesResultObserver.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            LinkedDevicesResultObserver(this, 0).onActivityResult(result)
        }

    /**
     * Java code can reach the Lazy itself through this field, and linkedDevicesAdapter delegates
     * to it, so both yield one adapter wired to the unlink dialog listener.
     */
    @JvmField
    val adapterLazy: Lazy<LinkedDevicesAdapter> = lazy { LinkedDevicesAdapter(requireContext(), UnlinkDialogListener(this@LinkedDevicesFragment)) }

    val linkedDevicesAdapter by adapterLazy

    // Readable name of this device: the model alone when it already contains the manufacturer
    val deviceName : String by lazy {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Example: manufacturer Google with model Pixel 7 gives Google Pixel 7, while manufacturer
        // samsung with model Samsung Galaxy already contains it and gives Samsung Galaxy.
        if (model.lowercase(Locale.getDefault()).contains(manufacturer.lowercase(Locale.getDefault())))
            model.replaceFirstChar { it.titlecase(Locale.getDefault()) }
        else
            "${manufacturer.replaceFirstChar { it.titlecase(Locale.getDefault()) }} $model"
    }

    /**
     * Maps an indicator's ordinal to the branch the Java observer takes: 1 initial load, 2 more,
     * 3 swipe refresh.
     */
    object PaginationIndicatorMap {
        /**
         * The array is sized to the enum's value count, so any ordinal indexes in range; a
         * constant not assigned below stays 0, outside the 1 to 3 range.
         */
        @JvmField
        val `$SwitchMap$net$dorromex$core$constant$PaginationLoadingIndicator`: IntArray =
            IntArray(PaginationLoadingIndicator.values().size).also {
                it[PaginationLoadingIndicator.INITIAL.ordinal] = 1
                it[PaginationLoadingIndicator.MORE.ordinal] = 2
                it[PaginationLoadingIndicator.SWIPE_REFRESH.ordinal] = 3
            }
    }

    companion object{
        /** Read (and ignored) by the Java click listeners as a class-init marker; always 0. */
        const val classInit = 0
        const val DEFAULT_INDEX = 0

        /**
         * Read by the decompiled Java listeners of this screen; it carries no state.
         */
        @JvmField
        val `$r8$clinit`: Int = 0
    }
}

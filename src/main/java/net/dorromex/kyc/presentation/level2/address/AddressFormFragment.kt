/*
 * Drives the second-level KYC address form: it binds the layout through BindingInflater, gets
 * AddressFormViewModel from the Koin scope, and mirrors the view model's LiveData onto the screen.
 * Province, city and barangay are picked from PopupMenus, one chain for the current address and
 * one for the permanent address. Each pick writes the field, clears the levels below it and asks
 * the view model to load the next level by list index. observeData starts either a re-KYC prefill
 * or a plain province load, setupToolbar wires the popups, inputs and button, and a successful
 * submit navigates to the source-of-funds step.
 */
package net.dorromex.kyc.presentation.level2.address

import address.AddressFormViewModel
import address.loadPrefillData
import address.loadProvinces
import android.app.Dialog
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.navigation.ActionOnlyNavDirections
import app.util.CommonUtils
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.dialog.DialogUtils
import app.widget.addColoredTitle
import com.google.android.material.appbar.MaterialToolbar
import extensions.configureInput
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import net.dorromex.app.R
import net.dorromex.core.domain.User
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.databinding.FragmentAddressFormBinding
import net.dorromex.kyc.presentation.KycActivity

class AddressFormFragment : BaseFragment<FragmentAddressFormBinding>(BindingInflater), View.OnClickListener {

    /**
     * Resolved on first access and kept in this fragment's own ViewModelStore, so it survives
     * configuration changes. The factory draws the instance from the Koin scope, which run reads
     * once while the fragment is being constructed.
     */
    @OptIn(KoinInternalApi::class)
    val viewModel: AddressFormViewModel by run {
        val ownerProducer = FragmentProvider(this)
        val scope = getKoinScope()
        createViewModelLazy(
            AddressFormViewModel::class,
            ViewModelStoreProvider(ownerProducer),
            factoryProducer = ViewModelResolver(ownerProducer, null, null, scope)
        )
    }

    @JvmField
    var errorDialog: Dialog? = null

    /**
     * Each popup is anchored to its field and built on first use, which needs an attached context
     * and a bound view. Its entries come from the LiveData observers below, and the clear helpers
     * reset it.
     */
    private val provincePopup by lazy { PopupMenu(requireContext(), binding.etProvince) }
    private val cityPopup by lazy { PopupMenu(requireContext(), binding.etCity) }
    private val barangayPopup by lazy { PopupMenu(requireContext(), binding.etBarangay) }

    private val permProvincePopup by lazy { PopupMenu(requireContext(), binding.etPermProvince) }
    private val permCityPopup by lazy { PopupMenu(requireContext(), binding.etPermCity) }
    private val permBarangayPopup by lazy { PopupMenu(requireContext(), binding.etPermBarangay) }

    @JvmField
    val loadingDialog: Lazy<Dialog> = lazy {
        DialogUtils.createProgressDialogDefault(
            requireContext(),
            getString(R.string.progress_loading)
        )
    }

    /**
     * Read once from the hosting KycActivity and cached. It holds the user only in a re-KYC flow,
     * and is null for any other flow or host.
     */
    private val currentUser: User? by lazy {
        when (val flow = (requireActivity() as? KycActivity)?.flow) {
            is KycFlow.ReKyc -> flow.user
            else -> null
        }
    }

    override fun setupViews() {
        viewModel.loading.observe(this) { isLoading -> if (isLoading) loadingDialog.value.show() else loadingDialog.value.dismiss() }

        // Several observers below write btnNext.isEnabled (isInitialized, saveEnabled,
        // nextEnabled, formValid, submitting); whichever emitted last decides the button's state.
        viewModel.isInitialized.observe(this) { binding.btnNext.isEnabled = it }
        // A null message is skipped here, so clearing errorMessage never opens a dialog.
        viewModel.errorMessage.observe(this) { it?.let { m -> showError(m) } }

        // One province list fills both province menus, so an item id means the same province in
        // the current and permanent chains. Each menu is cleared and given its title first. Each
        // entry then gets its list index as item id and order, e.g. the third province gets id 2,
        // which the click listeners pass on to the view model.
        viewModel.provinces.observe(this) { list ->
            provincePopup.menu.clear()
            provincePopup.menu.addColoredTitle(
                requireContext(),
                getString(R.string.label_province_region),
                -1,
                R.color.grey3
            )
            list.forEachIndexed { i, p -> provincePopup.menu.add(provincePopup.menu.size(), i, i, p.name) }
            permProvincePopup.menu.clear()
            permProvincePopup.menu.addColoredTitle(
                requireContext(),
                getString(R.string.label_province_region),
                -1,
                R.color.grey3
            )
            list.forEachIndexed { i, p -> permProvincePopup.menu.add(permProvincePopup.menu.size(), i, i, p.name) }
        }
        // Feeds only the current-address city menu; the permanent city menu comes from
        // secondaryMunicipalities.
        viewModel.municipalities.observe(this) { list ->
            cityPopup.menu.clear()
            cityPopup.menu.addColoredTitle(
                requireContext(),
                getString(R.string.label_city_municipality),
                -1,
                R.color.grey3
            )
            list.forEachIndexed { i, m -> cityPopup.menu.add(cityPopup.menu.size(), i, i, m.name) }
        }
        viewModel.barangays.observe(this) { list ->
            barangayPopup.menu.clear()
            barangayPopup.menu.addColoredTitle(requireContext(), getString(R.string.label_barangay), -1, R.color.grey3)
            list.forEachIndexed { i, b ->
                barangayPopup.menu.add(
                    barangayPopup.menu.size(),
                    i,
                    i,
                    b.name
                )
            }
        }

        viewModel.secondaryMunicipalities.observe(this) { list ->
            permCityPopup.menu.clear()
            permCityPopup.menu.addColoredTitle(
                requireContext(),
                getString(R.string.label_city_municipality),
                -1,
                R.color.grey3
            )
            list.forEachIndexed { i, m ->
                permCityPopup.menu.add(
                    permCityPopup.menu.size(),
                    i,
                    i,
                    m.name
                )
            }
        }
        viewModel.secondaryBarangays.observe(this) { list ->
            permBarangayPopup.menu.clear()
            permBarangayPopup.menu.addColoredTitle(
                requireContext(),
                getString(R.string.label_barangay),
                -1,
                R.color.grey3
            )
            list.forEachIndexed { i, b ->
                permBarangayPopup.menu.add(
                    permBarangayPopup.menu.size(),
                    i,
                    i,
                    b.name
                )
            }
        }
        // When the permanent city becomes unselectable, its text and the view model's permanent
        // city and barangay are all reset, so no earlier choice stays behind a disabled field.
        viewModel.canSelectCity.observe(this) { canSelect ->
            binding.etPermCity.isEnabled = canSelect
            if (!canSelect) {
                binding.etPermCity.setText("")
                clearPermCity()
                clearPermBarangay()
            }
        }
        // The permanent barangay is likewise cleared once it can no longer be picked; the city is
        // left as it is.
        viewModel.canSelectBarangay.observe(this) { canSelect ->
            binding.etPermBarangay.isEnabled = canSelect
            if (!canSelect) clearPermBarangay()
        }
        viewModel.saveEnabled.observe(this) { enabled ->
            binding.btnNext.isEnabled = enabled
        }
        viewModel.nextEnabled.observe(this) { enabled ->
            binding.btnNext.isEnabled = enabled
        }
        // The four validity observers mark their field with the required error on false and remove
        // the mark on true; streetValid marks etHouseNumber.
        viewModel.cityValid.observe(this) {
            if (!it) binding.etCity.showRequiredError() else binding.etCity.error = null
        }
        viewModel.barangayValid.observe(this) {
            if (!it) binding.etBarangay.showRequiredError() else binding.etBarangay.error = null
        }
        viewModel.zipValid.observe(this) {
            if (!it) binding.etZipCode.showRequiredError() else binding.etZipCode.error = null
        }
        viewModel.streetValid.observe(this) {
            if (!it) binding.etHouseNumber.showRequiredError() else binding.etHouseNumber.error = null
        }
        viewModel.formValid.observe(this) {
            binding.btnNext.isEnabled = it
        }
        // Disables the button while submitting is true, so a second tap cannot start another
        // submit meanwhile.
        viewModel.submitting.observe(this) { submitting ->
            binding.btnNext.isEnabled = !submitting
        }
        // A true value hides the permanent-address fields. The checkbox feeds this through
        // setDirty.
        // Once the address is saved the form moves on to the source-of-funds step.
        viewModel.submitSuccess.observe(this) {
            CommonUtils.navigate(this, ActionOnlyNavDirections(R.id.address_fragment_to_source_of_fund_fragment))
        }
        // GONE rather than INVISIBLE, so the hidden permanent group takes no space in the layout.
        viewModel.dirty.observe(this) {
            binding.groupPermanentAddress.visibility = if (it) View.GONE else View.VISIBLE
        }
    }

    /**
     * Loading is set true before the coroutine starts, so the dialog appears at once. A re-KYC
     * user gets the prefill load and anyone else just the province list. Both run in
     * viewModelScope, so they end only when the view model is cleared, not when the view goes.
     */
    override fun observeData() {
        val user = currentUser
        if (user != null) {
            viewModel.mutableLoading.value = true
            viewModel.viewModelScope.launch { viewModel.loadPrefillData(user) }
        } else {
            viewModel.mutableLoading.value = true
            viewModel.viewModelScope.launch { viewModel.loadProvinces() }
        }
    }

    override fun setupToolbar() {
        // The included toolbar must be a MaterialToolbar, or this cast throws.
        val toolbar: Toolbar = binding.includeToolbar.toolbar as MaterialToolbar
        toolbar.setNavigationOnClickListener {
            it.clearFocus()
            // Back goes through the dispatcher, so any registered back callbacks run before the
            // activity default.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        toolbar.title = getString(R.string.title_address)
        // Upgrades whose security questions are not yet submitted take three steps, every other flow two
        val upgrade = (requireActivity() as? KycActivity)?.flow as? KycFlow.Upgrade
        val totalSteps = if (upgrade != null && !upgrade.securityQuestionsSubmitted) 3 else 2
        // Worked numbers: three steps give 100/3 = 33.3, rounded to 33; two steps give 50. The
        // header always shows step 1 of that total.
        val progress = (100f / totalSteps).roundToInt()
        binding.tvHeader.text = getString(R.string.label_step__of_, 1, totalSteps)
        binding.pbStep.progress = progress
        // Initialize popup titles
        provincePopup.menu.clear()
        provincePopup.menu.addColoredTitle(requireContext(), getString(R.string.label_province_region), -1, R.color.grey3)
        // The city and barangay menus get the same title-only reset, which also drops the view
        // model's primary selections.
        clearCity()
        clearBarangay()

        permProvincePopup.menu.clear()
        permProvincePopup.menu.addColoredTitle(
            requireContext(),
            getString(R.string.label_province_region),
            -1,
            R.color.grey3
        )
        clearPermCity()
        clearPermBarangay()

        // Listeners skip items with a negative id. List entries always carry their index (0 or
        // more), so only they act. Returning true marks every click as handled, title row
        // included.
        provincePopup.setOnMenuItemClickListener { item ->
            if (item.itemId >= 0) {
                binding.etProvince.setText(item.title)
                clearCity()
                clearBarangay()
                // Picking a province empties city and barangay before loading that province's
                // cities by index, so an earlier city cannot stay paired with the new province.
                viewModel.loadMunicipalities(item.itemId)
            }
            true
        }

        cityPopup.setOnMenuItemClickListener { item ->
            if (item.itemId >= 0) {
                binding.etCity.setText(item.title)
                clearBarangay()
                // Same pattern one level down: a new city drops the barangay and loads that city's
                // barangays.
                viewModel.loadBarangays(item.itemId)
            }
            true
        }
        barangayPopup.setOnMenuItemClickListener { item ->
            if (item.itemId >= 0) {
                binding.etBarangay.setText(item.title)
                // The barangay is passed by its title. true selects the current-address barangay;
                // the permanent listener below passes false.
                viewModel.selectBarangay(item.title.toString(), true)
            }
            true
        }

        // The permanent chain mirrors the current one, using the secondary loaders and the Perm
        // clear helpers.
        permProvincePopup.setOnMenuItemClickListener { item ->
            if (item.itemId >= 0) {
                binding.etPermProvince.setText(item.title)
                clearPermCity()
                clearPermBarangay()
                viewModel.loadSecondaryMunicipalities(item.itemId)
            }
            true
        }
        permCityPopup.setOnMenuItemClickListener { item ->
            if (item.itemId >= 0) {
                binding.etPermCity.setText(item.title)
                clearPermBarangay()
                viewModel.loadSecondaryBarangays(item.itemId)
            }
            true
        }
        permBarangayPopup.setOnMenuItemClickListener { item ->
            if (item.itemId >= 0) {
                binding.etPermBarangay.setText(item.title)
                viewModel.selectBarangay(item.title.toString(), false)
            }
            true
        }

        // Clicks to open dropdowns
        binding.etProvince.setOnClickListener(this)
        binding.etCity.setOnClickListener(this)
        binding.etBarangay.setOnClickListener(this)
        binding.etPermProvince.setOnClickListener(this)
        binding.etPermCity.setOnClickListener(this)
        binding.etPermBarangay.setOnClickListener(this)

        // configureInput is applied to all ten text fields, the list-backed ones included.
        binding.etHouseNumber.configureInput()
        binding.etProvince.configureInput()
        binding.etCity.configureInput()
        binding.etBarangay.configureInput()
        binding.etZipCode.configureInput()
        binding.etPermHouseNumber.configureInput()
        binding.etPermProvince.configureInput()
        binding.etPermCity.configureInput()
        binding.etPermBarangay.configureInput()
        binding.etPermZipCode.configureInput()
        binding.cbPermanentAddress.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setDirty(isChecked)
        }
        // Buttons
        binding.btnNext.setOnClickListener {
            // Only house numbers and zip codes are sent as text. The picked locations are not
            // passed here; they reach the view model through the load and select calls above.
            viewModel.submit(
                binding.etHouseNumber.text.toString(), binding.etZipCode.text.toString(),
                binding.etPermHouseNumber.text.toString(), binding.etPermZipCode.text.toString()
            )
        }

        // Re-KYC prefill of the free-text fields comes straight from the profile; the list-backed
        // fields are not set here.
        val user = currentUser
        if (user != null) {
            binding.etHouseNumber.setText(user.profile.currentAddress)
            binding.etZipCode.setText(user.profile.currentZipCode)
        }
    }

    /**
     * Empties the barangay text, drops the view model's primary barangay and leaves the menu with
     * only its title, ready for the next barangays emission. clearCity and the Perm versions
     * follow the same three steps.
     */
    private fun clearBarangay() {
        binding.etBarangay.setText("")
this@AddressFormFragment.viewModel.primaryBarangay= null
        barangayPopup.menu.clear()
        barangayPopup.menu.addColoredTitle(
            requireContext(),
            getString(R.string.label_barangay),
            -1,
            R.color.grey3
        )
    }

    private fun clearCity() {
        binding.etCity.setText("")
this@AddressFormFragment.viewModel.primaryMunicipality = null
        cityPopup.menu.clear()
        cityPopup.menu.addColoredTitle(
            requireContext(),
            getString(R.string.label_city_municipality),
            -1,
            R.color.grey3
        )
    }

    private fun clearPermBarangay() {
        binding.etPermBarangay.setText("")
this@AddressFormFragment.viewModel.secondaryBarangay = null

        permBarangayPopup.menu.clear()
        permBarangayPopup.menu.addColoredTitle(requireContext(), getString(R.string.label_barangay), -1, R.color.grey3)
    }

    /**
     * Dropping the permanent city does not clear its barangay by itself; every caller here pairs
     * it with clearPermBarangay.
     */
    private fun clearPermCity() {
        binding.etPermCity.setText("")
this@AddressFormFragment.viewModel.secondaryMunicipality = null
        permCityPopup.menu.clear()
        permCityPopup.menu.addColoredTitle(
            requireContext(),
            getString(R.string.label_city_municipality),
            -1,
            R.color.grey3
        )
    }


    private fun AppCompatEditText.showRequiredError() {
        // The message is built from the field's own hint, which is formatted into
        // error_field_required.
        setError(getString(R.string.error_field_required, hint))
    }


    /**
     * A null message falls back to the generic error text. The OK callback dismisses whichever
     * dialog errorDialog holds when it is tapped.
     */
    private fun showError(message: String?) {
        errorDialog =
            DialogUtils.createDialogWithImage(
                requireContext(),
                null,
                null,
                message ?: getString(R.string.error_generic),
                getString(R.string.label_ok),
                null,
                false,
                { errorDialog?.dismiss() },
                null,
                null,
                false,
                false,
                false,
                false,
                8115
            )

        errorDialog?.show()
    }


    /**
     * Routes a click on a list-backed field to its popup; any other view is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.et_province -> provincePopup.show()
            R.id.et_city -> cityPopup.show()
            R.id.et_barangay -> barangayPopup.show()
            R.id.et_perm_province -> permProvincePopup.show()
            R.id.et_perm_city -> permCityPopup.show()
            R.id.et_perm_barangay -> permBarangayPopup.show()
            else -> return
        }
    }


    // The form as the observers and listeners in package address (and FragmentCheckedChangeListener)
    // use it.

    /** The user whose address prefills the form (re-KYC), or null. */
    val user: User? get() = currentUser

    /**
     * The first read of any of these builds the popup, so it needs the same attached context and
     * bound view.
     */
    val menuProvince: PopupMenu get() = provincePopup
    val menuCity: PopupMenu get() = cityPopup
    val menuBarangay: PopupMenu get() = barangayPopup
    val menuPermProvince: PopupMenu get() = permProvincePopup
    val menuPermCity: PopupMenu get() = permCityPopup
    val menuPermBarangay: PopupMenu get() = permBarangayPopup

    /** Marks a required field that is still empty. */
    fun highlightField(field: AppCompatEditText) = field.showRequiredError()

    /** A new current city: its barangay no longer applies. */
    fun clearLowerFields() = clearBarangay()

    /** A new current province: its city no longer applies. */
    fun clearCityFields() = clearCity()

    /** A new permanent province: its city no longer applies. */
    fun clearMunicipalityFields() = clearPermCity()

    /** A new permanent city: its barangay no longer applies. */
    fun clearBarangayFields() = clearPermBarangay()

    /** Shows an error message; null closes the one showing. */
    fun updateText(text: String?) {
        if (text == null) errorDialog?.dismiss() else showError(text)
    }

    /** Clears the required-field marks of the permanent address. */
    fun resetValidation() {
        binding.etPermHouseNumber.error = null
        binding.etPermProvince.error = null
        binding.etPermCity.error = null
        binding.etPermBarangay.error = null
        binding.etPermZipCode.error = null
    }

    /** Applies the same-as-current box to the view model (hides or shows the permanent address). */
    fun updateState() = viewModel.setDirty(binding.cbPermanentAddress.isChecked)

    companion object {
        const val DEFAULT_FLAG = 0
        /** Read (and ignored) by the listeners R8 generated for this screen; always 0. */
        const val requestCode = 0
        const val DEFAULT_STATE = 0
    }
}

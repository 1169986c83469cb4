/*
 * Shows the signed-in user's profile as read-only text and as an edit form, and sends edits back
 * as a profile update. Each emission of dashboardViewModel.userFlow closes the form and rebinds
 * both views, reseeding profileUpdateRequest from the user. Text watchers and popup-menu
 * selections then write into that same request, which btnSave passes to
 * dashboardViewModel.updateProfile. Country and nationality menus are filled from ProfileViewModel
 * lists, so viewModel must be assigned through getInstance before setupViews or bindUser runs.
 */
package profile

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import app.base.BaseFragment
import app.dashboard.DashboardViewModel
import app.form.genderFromLabel
import app.form.genderLabel
import app.ui.helpers.FormPresets
import app.util.CommonUtils
import app.widget.addColoredTitle
import net.dorromex.app.R
import net.dorromex.core.domain.Gender
import net.dorromex.core.domain.User
import net.dorromex.dashboard.data.model.ProfileUpdateRequest
import net.dorromex.dashboard.databinding.FragmentProfilePersonalBinding
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ProfileInformationFragment :
    BaseFragment<FragmentProfilePersonalBinding>(FragmentProfilePersonalBinding::inflate) {
    /**
     * Assigned by ProfileWalletPagerAdapter, and it must be set before setupViews or bindUser read it.
     */
    lateinit var viewModel: ProfileViewModel

    /**
     * Shared with the hosting activity's scope, so the user flow and the profile update go through
     * the same instance the dashboard uses.
     */
    val dashboardViewModel: DashboardViewModel by sharedViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the fragment manager, not built by ProfileWalletPagerAdapter: it has no
        // view model, and the new adapter makes its own page, so this copy goes.
        if (!::viewModel.isInitialized) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * Backing flag for isEditing; it changes only through setEditing, which also swaps the visible
     * layouts.
     */
    private var editing = false

    /**
     * Whether the edit form is showing.
     */
    val isEditing: Boolean
        get() = editing
    /**
     * Lazy because it needs a context and the bound view, so it must first be touched after the
     * view exists.
     */
    val genderMenu by lazy { PopupMenu(requireContext(), viewBinding.edtGender) }
    /**
     * Labels follow the order of Gender.values(); onGenderSelect maps a chosen label back with
     * genderFromLabel.
     */
    private val genderList by lazy {
        Gender.values().map { genderLabel(it, requireContext()) }.toList()
    }

    private val birthCountryMenu by lazy { PopupMenu(requireContext(), viewBinding.edtBirthCountry) }

    /**
     * The country of birth menu, as the Java callbacks read it.
     */
    val countryMenu: PopupMenu
        get() = birthCountryMenu
    val nationalityMenu by lazy { PopupMenu(requireContext(), viewBinding.edtNationality) }

    /**
     * One request object lives for the fragment's lifetime; bindUser refills it and the field
     * listeners overwrite single fields.
     */
    val profileUpdateRequest = ProfileUpdateRequest()

    override fun collectViewModel() {
        // Each new user closes the edit form first, so the shown data and the reseeded request
        // always match the latest user.
        collectFlow(dashboardViewModel.userFlow) {
            setEditing(false)
            bindUser(it)
        }
    }

    override fun setupViews() {
        observe(viewModel.countries, ::onCountryLoaded)
        observe(viewModel.nationalities, ::onNationalityLoaded)
    }

    override fun setupToolbar() {
        with(viewBinding) {
            // The edit button shows only when the dashboard view model reports the
            // "UPDATE_PROFILE" benefit.
            btnEdit.isVisible = dashboardViewModel.hasBenefit("UPDATE_PROFILE")
            btnEdit.setOnClickListener { setEditing(!editing) }
            // Opens a date picker at the current birth date (today when there is none).
            edtDob.setOnClickListener(ProfileActionClickListener(this@ProfileInformationFragment, 0))
            edtGender.setOnClickListener { genderMenu.show() }
            edtBirthCountry.setOnClickListener { birthCountryMenu.show() }
            edtNationality.setOnClickListener { nationalityMenu.show() }

            edtFirstName.doOnTextChanged { text, _, _, _ ->
                profileUpdateRequest.firstName = text.toString().trim()
            }
            edtMiddleName.doOnTextChanged { text, _, _, _ ->
                profileUpdateRequest.middleName = text.toString().trim()
            }
            edtLastName.doOnTextChanged { text, _, _, _ ->
                profileUpdateRequest.lastName = text.toString().trim()
            }
            edtEmailAddress.doOnTextChanged { text, _, _, _ ->
                val email = text.toString().trim()
                if (email.isNotEmpty()) {
                    val emailRegex = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$".toRegex()
                    if (emailRegex.matches(email))
                        profileUpdateRequest.email = email
                    else
                        edtEmailAddress.error = getString(R.string.error_invalid_email)
                }
            }
            edtBirthCity.doOnTextChanged { text, _, _, _ ->
                profileUpdateRequest.birthPlace = text.toString().trim()
            }
            btnSave.setOnClickListener { updateProfileInformation() }

            // The menu is cleared first so calling setupToolbar again does not add the gender
            // labels twice.
            genderMenu.run {
                menu.clear()
                genderList.forEach {
                    menu.addColoredTitle(requireContext(), it)
                }
                setOnMenuItemClickListener(::onGenderSelect)
            }
        }
    }

    /**
     * A null user is ignored and leaves the last bound values in place.
     */
    fun bindUser(user: User?) {
        if (user == null) return
        with(viewBinding) {
            var dob: String? = null
            if (user.profile.birthDate != null) {
                var date: Date?
                // Birth date arrives in UTC and is shown in GMT+8
                try {
                    val inputFormat = SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
                        Locale.getDefault()
                    )
                    inputFormat.setTimeZone(TimeZone.getDefault())
                    inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
                    // For example, "2000-01-15T20:00:00.000000Z" is read as 20:00 UTC, which in
                    // GMT+8 is 04:00 the next day, so the view shows "Jan 16, 2000".
                    date = inputFormat.parse(user.profile.birthDate)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    date = null
                }
                if (date != null) {
                    val outputFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())
                    outputFormat.setTimeZone(TimeZone.getDefault())
                    outputFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"))
                    dob = outputFormat.format(date)
                }
            }
            // Names resolve only against lists already loaded; while a list is still null, the
            // matching name is null and its fields show empty.
            val nationality =
                viewModel.nationalities.value
                    ?.firstOrNull { it.id == user.profile.nationalityId }
                    ?.name
            val birthCountry =
                viewModel.countries.value
                    ?.firstOrNull { it.id == user.profile.countryOfBirthId }
                    ?.name

            tvFullName.text = user.fullName ?: user.profile.fullName
            // A non-null homeAddress wins. Otherwise the profile address, birth place and country
            // name are joined, for example "12 Main St" with "Cebu" and "Philippines" gives "12
            // Main St, Cebu, Philippines".
            tvHomeAddress.text = user.homeAddress ?: StringBuilder(user.profile.address).apply {
                user.profile.birthPlace?.let {
                    append(", ")
                    append(it)
                }
                birthCountry?.let {
                    append(", ")
                    append(it)
                }
            }
            tvDob.text = dob
            tvGender.text = genderLabel(user.profile.gender, requireContext())
            tvEmail.text = user.email
            tvBirthCity.text = user.profile.birthPlace
            tvBirthCountry.text = birthCountry
            tvNationality.text = nationality

            // setText fires the text watchers set up in setupToolbar, which write trimmed values
            // into the request; the block below then overwrites them with the profile's own
            // values.
            edtFirstName.setText(user.profile.firstName)
            edtMiddleName.setText(user.profile.middleName)
            edtLastName.setText(user.profile.lastName)
            edtDob.text = dob
            edtGender.text = genderLabel(user.profile.gender, requireContext())
            // The email is never set in the block below, so the request gets it only through this
            // setText, and only if it passes the watcher's pattern.
            edtEmailAddress.setText(user.email)
            edtBirthCity.setText(user.profile.birthPlace)
            edtBirthCountry.text = birthCountry
            edtNationality.text = nationality

            // This seeding runs last, so the request starts from the stored profile no matter what
            // the watchers wrote during binding.
            profileUpdateRequest.apply {
                photo = user.profile.photo
                firstName = user.profile.firstName
                middleName = user.profile.middleName
                lastName = user.profile.lastName
                birthPlace = user.profile.birthPlace
                birthDate = user.profile.birthDate
                countryOfBirth = user.profile.countryOfBirthId
                nationalityId = user.profile.nationalityId
                gender = user.profile.gender?.name
                mobile = user.mobile
            }
        }
    }

    fun setEditing(editing: Boolean) {
        this.editing = editing
        with(viewBinding) {
            layoutInformationEdit.isVisible = editing
            layoutInformation.isVisible = !editing
            btnEdit.text = if (editing) getString(R.string.label_cancel) else getString(R.string.label_edit)
            // The keyboard is hidden only when leaving the form, whether by cancel or by a new
            // user emission.
            if (!editing) FormPresets.hideKeyboard(requireContext(), viewBinding.root)
        }
    }

    /**
     * The menu is cleared on every emission, so a reloaded list replaces the items instead of
     * adding to them. A null list disables the field so the empty menu cannot open.
     */
    private fun onCountryLoaded(countries: List<Country>?) {
        birthCountryMenu.run {
            menu.clear()
            if (countries != null) {
                viewBinding.edtBirthCountry.isEnabled = true
                countries.forEach {
                    // The id passed here becomes the item's itemId, which onCountrySelect reads
                    // back.
                    menu.addColoredTitle(requireContext(), it.name, it.id)
                }
                setOnMenuItemClickListener(::onCountrySelect)
            } else {
                viewBinding.edtBirthCountry.isEnabled = false
            }
        }
    }

    /**
     * Works like onCountryLoaded: the item ids carry nationality ids, which onNationalitySelect
     * reads back as itemId.
     */
    private fun onNationalityLoaded(nationalities: List<Nationality>?) {
        nationalityMenu.run {
            menu.clear()
            if (nationalities != null) {
                viewBinding.edtNationality.isEnabled = true
                nationalities.forEach {
                    menu.addColoredTitle(requireContext(), it.name, it.id)
                }
                setOnMenuItemClickListener(::onNationalitySelect)
            } else {
                viewBinding.edtNationality.isEnabled = false
            }
        }
    }

    /**
     * Shows the given nationality as the selected one (null leaves the field as it is).
     */
    fun updateSelectedNationality(nationality: Nationality?) {
        if (nationality == null) return
        viewBinding.edtNationality.text = nationality.name
        profileUpdateRequest.nationalityId = nationality.id
    }

    /**
     * Returning true marks the click as handled so the popup does not pass it on.
     */
    fun onNationalitySelect(item: MenuItem): Boolean {
        viewBinding.edtNationality.text = item.title
        // itemId carries the nationality id attached when the menu was built.
        profileUpdateRequest.nationalityId = item.itemId
        return true
    }

    fun onCountrySelect(item: MenuItem): Boolean {
        viewBinding.edtBirthCountry.text = item.title
        // itemId holds the country id given to addColoredTitle in onCountryLoaded.
        profileUpdateRequest.countryOfBirth = item.itemId
        return true
    }

    private fun onGenderSelect(item: MenuItem): Boolean {
        viewBinding.edtGender.text = item.title
        // A label that genderFromLabel cannot match sets the gender to null rather than keeping
        // the old value.
        profileUpdateRequest.gender = genderFromLabel(item.title.toString(), requireContext())?.name
        return true
    }

    private fun updateProfileInformation() {
        // Sends the request as it stands now; a new userFlow emission then closes the form and
        // rebinds.
        dashboardViewModel.updateProfile(profileUpdateRequest)
    }

    companion object {
        const val zero = 0
        /**
         * Sets viewModel right after construction, which is what lets onCreate keep this instance
         * instead of removing it.
         */
        fun getInstance(viewModel: ProfileViewModel) =
            ProfileInformationFragment().apply {
                this.viewModel = viewModel
            }
    }
}

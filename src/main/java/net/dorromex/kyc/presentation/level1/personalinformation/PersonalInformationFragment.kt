/*
 * Collects a user's personal details for a KYC step and sends them to
 * PersonalInfoViewModel.submitFirstPhase. setupToolbar builds the gender, country and nationality
 * popup menus, picks the starting selections and wires the click listeners. When the host flow is
 * a re-KYC with a known user, it also prefills the fields from that user's profile and locks them.
 * setupViews observes the view model, which drives the progress dialog, error dialogs and
 * navigation to the success screen. selectedCountry and selectedNationality are lateinit and set
 * in setupToolbar, so onSubmitClicked must not run before it.
 */
package net.dorromex.kyc.presentation.level1.personalinformation

import android.app.DatePickerDialog
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import app.dialog.createDialogWithImage
import app.dialog.createProgressDialogDefault
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.form.genderLabel
import app.util.CommonUtils.navigate
import net.dorromex.app.R
import net.dorromex.core.constant.CoreConstants
import net.dorromex.core.domain.Gender
import net.dorromex.kyc.constant.KycFlow
import net.dorromex.kyc.databinding.FragmentPersonalInformationBinding
import net.dorromex.kyc.domain.Country
import net.dorromex.kyc.domain.Nationality
import net.dorromex.kyc.presentation.KycActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import kyc.personalinfo.ActionPersonalInformationFragmentToUpdateToStandardSuccessFragment
import kyc.personalinfo.PersonalInformationFragmentArgs
import kyc.personalinfo.PersonalInfoViewModel
import util.DateUtils
import app.widget.addColoredTitle

class PersonalInformationFragment :
    BaseFragment<FragmentPersonalInformationBinding>(FragmentPersonalInformationBinding::inflate) {
    /**
     * Fallback values for the menus: a tapped item whose title matches no list entry, such as the
     * grey header, resets the selection to these.
     */
    private lateinit var initialCountry: Country
    private lateinit var initialNationality: Nationality
    /**
     * Read by onSubmitClicked; reading before setupToolbar assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var selectedCountry: Country
    lateinit var selectedNationality: Nationality
    private val referenceData by navArgs<PersonalInformationFragmentArgs>()
    val viewModel: PersonalInfoViewModel by viewModel()
    /**
     * Null unless the activity is a KycActivity whose flow is KycFlow.ReKyc; when null, every
     * prefill and lock step in setupToolbar is skipped and the email comes from the text field.
     */
    val user by lazy { ((requireActivity() as? KycActivity)?.flow as? KycFlow.ReKyc)?.user }
    /**
     * This date is submitted as the birth date. It is set by the date picker or by a prefilled
     * birth date. Otherwise it holds the moment the fragment was created.
     */
    @JvmField
    var initialDate: Date = Calendar.getInstance().time

    /**
     * Both lists come from the navigation arguments and are matched by id when prefilling and by
     * display name when a menu item is tapped.
     */
    val countries by lazy { referenceData.countries }
    val nationalities by lazy { referenceData.nationalities }

    /**
     * Each menu is anchored to its field and created on first access, which needs a live binding.
     */
    private val menuGender by lazy { PopupMenu(requireContext(), binding.etGender) }
    val menuCountry by lazy { PopupMenu(requireContext(), binding.etCountry) }
    private val menuNationality by lazy { PopupMenu(requireContext(), binding.etNationality) }
    /** The progress dialog's lazy holder (db.PersonalInfoMenuHandler reads it). */
    @JvmField
    val progressDialogLazy = lazy { requireContext().createProgressDialogDefault(getString(R.string.progress_processing_request)) }
    /**
     * The first read creates the dialog through progressDialogLazy, so a first loading value of
     * false creates a dialog just to dismiss it.
     */
    private val progressDialog by progressDialogLazy

    /**
     * This check has side effects. It starts the dashboard and finishes the activity when an
     * upgrade comes from registration, or calls exitIfNotRoot() otherwise. It always returns true.
     */
    override fun isAccountCreated(): Boolean {
            // A safe cast, so a different host activity or flow type takes the else branch.
            val upgrade = (requireActivity() as? KycActivity)?.flow as? KycFlow.Upgrade
            if (upgrade != null && upgrade.isFromRegistration) {
                val context = requireContext()
                try {
                    // The dashboard class is looked up by name at runtime; if it is missing, the
                    // trace is printed and the activity still finishes at the next line.
                    context.startActivity(Intent(context, Class.forName(CoreConstants.Activity.DASHBOARD.path)))
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
                requireActivity().finish()
            } else {
                exitIfNotRoot()
            }
            return true
        }

    override fun setupViews() {
        with(viewModel) {
            // Saved and upgraded: the success screen tells whether a similar account was found.
            similarAccountDetectedLive.observe(this@PersonalInformationFragment) {
                // The first name is read from the field when the event arrives, not when the form
                // was submitted.
                navigate(
                    ActionPersonalInformationFragmentToUpdateToStandardSuccessFragment(
                        binding.etFirstName.text.toString(), it
                    )
                )
            }
            loadingLive.observe(this@PersonalInformationFragment) { isLoading ->
                if (isLoading) progressDialog.show() else progressDialog.dismiss()
            }
            // A null message falls back to the generic error text in showError.
            errorMessageLive.observe(this@PersonalInformationFragment, ::showError)
        }
    }

    /**
     * Besides the toolbar, this builds the three menus, sets the starting selections, attaches
     * listeners and applies the re-KYC prefill.
     */
    override fun setupToolbar() {
        (binding.includeToolbar.toolbar as MaterialToolbar).apply {
            setNavigationOnClickListener { activity?.onBackPressed() }
            title = getString(R.string.title_personal_information)
        }

        menuGender.run {
            menu.apply {
                // Each menu is cleared before it is filled, so a second call rebuilds it instead
                // of appending duplicates.
                clear()
                addColoredTitle(
                    requireContext(),
                    getString(R.string.label_optional_gender),
                    -1,
                    R.color.grey3
                )
                // One item per Gender constant, titled with its localized label; the label text is
                // what ends up submitted.
                Gender.values().forEach {
                    addColoredTitle(requireContext(), genderLabel(it, requireContext()))
                }
            }
        }

        menuCountry.menu.apply {
            clear()
            addColoredTitle(
                requireContext(), getString(R.string.label_birth_place_country), -1, R.color.grey3
            )
        }

        // Profile ids are converted with toInt() before comparing; an id with no match yields null
        // and the fallback chain below applies.
        val bornCountry = user?.profile?.countryOfBirthId?.let { id ->
            countries.find { it.id == id.toInt() }
        }
        val country = user?.profile?.nationalityId?.let { id -> nationalities.find { it.id == id.toInt() } }

        countries.forEach { menuCountry.menu.addColoredTitle(requireContext(), it.name) }

        // Order of preference: the profile's country, then the entry named Philippines, then the
        // first entry. first() throws NoSuchElementException if the list is empty.
        initialCountry = bornCountry ?: countries.firstOrNull { it.name == "Philippines" } ?: countries.first()
        // The last fallback is a Nationality built here, so unlike countries an empty
        // nationalities list does not throw.
        initialNationality = country ?: nationalities.firstOrNull { it.name == "Filipino" } ?: Nationality(0, "")
        // The selection starts equal to the initial value, so submitting without opening the menu
        // sends the initial country.
        selectedCountry = initialCountry
        binding.etCountry.setText(initialCountry.name)

        menuNationality.run {
            menu.apply {
                clear()
                addColoredTitle(requireContext(), getString(R.string.label_nationality), -1, R.color.grey3)
            }
            nationalities.forEach { menu.addColoredTitle(requireContext(), it.name) }
        }

        selectedNationality = initialNationality
        binding.etNationality.setText(initialNationality.name)

        menuGender.setOnMenuItemClickListener(::onGenderSelected)
        menuCountry.setOnMenuItemClickListener(::onCountrySelected)
        menuNationality.setOnMenuItemClickListener(::onNationalitySelected)
        // The middle-name field is editable only while the box is checked. Its text is submitted
        // only while the box is checked.
        binding.cbMiddleName.setOnCheckedChangeListener { _, isChecked -> binding.etMiddleName.isEnabled = isChecked }
        // The picker opens on initialDate: the prefilled or last picked date, otherwise the
        // fragment's creation time.
        binding.etBirthDate.setOnClickListener { pickDate(initialDate) }
        binding.etGender.setOnClickListener { menuGender.show() }
        binding.etCountry.setOnClickListener { menuCountry.show() }
        binding.etNationality.setOnClickListener { menuNationality.show() }
        binding.btnSubmit.setOnClickListener(db.PersonalInfoSubmitClickListener(this, 1))

        // Re-KYC only. Each field gets the profile value and is disabled, and a disabled view does
        // not receive clicks, so the menus and picker stay closed for it.
        user?.let { user ->
            binding.etFirstName.apply {
                setText(user.profile.firstName)
                isEnabled = false
            }

            binding.etMiddleName.apply {
                setText(user.profile.middleName)
                isEnabled = false
            }

            binding.cbMiddleName.apply {
                // Checked exactly when the profile has a non-empty middle name, which lets
                // onSubmitClicked include it.
                isChecked = !user.profile.middleName.isNullOrEmpty()
                isEnabled = false
            }

            binding.etLastName.apply {
                setText(user.profile.lastName)
                isEnabled = false
            }

            binding.etBirthDate.apply {
                user.profile.birthDate?.let { birthDate ->
                    // The birth date comes in UTC and is shown in GMT+8
                    val date = try {
                        // Example: "1990-05-14T16:00:00.000000Z" parses as 16:00 UTC, and
                        // formatting in GMT+8 shows "May 15, 1990" because eight hours later is
                        // the next day.
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault()).apply {
                            timeZone = TimeZone.getTimeZone("UTC")
                        }.parse(birthDate)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                        // On a parse failure initialDate keeps its old value and the field is set
                        // to null text.
                        null
                    }
                    date?.let { this@PersonalInformationFragment.initialDate = it }
                    setText(date?.let { DateUtils.formatDate("MMM dd, yyyy", it, timeZone = "GMT+8") })
                }
                isEnabled = false
            }

            binding.etGender.apply {
                setText(user.profile.gender?.let { genderLabel(it, requireContext()) })
                isEnabled = false
            }

            binding.etEmailAddress.apply {
                setText(user.email)
                isEnabled = false
            }

            binding.etBirthCity.apply {
                setText(user.profile.birthPlace)
                isEnabled = false
            }

            binding.etCountry.isEnabled = false
            binding.etNationality.isEnabled = false
        }
    }

    /**
     * Copies the tapped item's title as-is, header included; returning true marks the click as
     * handled.
     */
    private fun onGenderSelected(item: MenuItem): Boolean {
        binding.etGender.setText(item.title)

        return true
    }

    private fun onCountrySelected(item: MenuItem): Boolean {
        // The first entry with an equal name wins; the header title matches none, so the selection
        // resets to initialCountry.
        val selected = countries.find { it.name == item.title }
        selectedCountry = selected ?: initialCountry
        binding.etCountry.setText(selectedCountry.name)

        return true
    }

    private fun onNationalitySelected(item: MenuItem): Boolean {
        val selected = nationalities.find { it.name == item.title }
        selectedNationality = selected ?: initialNationality
        binding.etNationality.setText(selectedNationality.name)

        return true
    }

    /**
     * calendar.set changes only year, month and day, so the time of day carried by initialDate is
     * kept. The picker's month is zero-based, matching Calendar. maxDate stops the user from
     * picking a date after the current moment, and the text is formatted in the device's default
     * time zone.
     */
    private fun pickDate(initialDate: Date) {
        val calendar = Calendar.getInstance().apply { time = initialDate }
        DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                this.initialDate = calendar.time
                binding.etBirthDate.setText(SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(calendar.time))
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).apply { datePicker.maxDate = System.currentTimeMillis() }.show()
    }

    /**
     * middleName is null unless the box is checked and the field is non-empty. The email prefers
     * the re-KYC user's. Gender is the field's display text, which can be empty if nothing was
     * chosen.
     */
    fun onSubmitClicked() {
        with(binding) {
            val personalInfo = UserPersonalInformation(
                firstName = etFirstName.text.toString(),
                middleName = etMiddleName.text.takeIf { cbMiddleName.isChecked && it?.isNotEmpty() == true }?.toString(),
                lastName = etLastName.text.toString(),
                email = user?.email ?: etEmailAddress.text.toString(),
                birthDate = initialDate,
                birthPlace = etBirthCity.text.toString(),
                nationality = selectedNationality,
                gender = etGender.text.toString(),
                countryOfBirth = selectedCountry
            )
            viewModel.submitFirstPhase(personalInfo)
        }
    }

    /**
     * The dialog is created with showDialog set to true, so it appears at once and closes on its
     * button.
     */
    private fun showError(message: String?) {
        requireContext().createDialogWithImage(
            message = message ?: getString(R.string.error_generic),
            positiveBtnText = getString(R.string.label_ok),
            dismissOnClick = true,
            showDialog = true
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

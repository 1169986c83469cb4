/*
 * Handles two buttons on the personal information form, chosen by a type code. Type 0 opens a date
 * picker seeded with the fragment's initialDate and passes the result to BirthDateSetter; any
 * other type submits. Submit skips straight to the level 2 instructions when the fragment already
 * has a user. Otherwise it validates the form and, on success, trims the fields, resolves the
 * gender label, posts the view model's loading flag and launches UpdateAccountToStandardCoroutine.
 * Validation problems appear as field errors through setError, and nothing is sent.
 */
package db;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.form.GenderLabelsKt;

import app.ui.helpers.FormPresets;

import app.util.CommonUtils;

import kotlin.collections.CollectionsKt;
import androidx.lifecycle.ViewModelKt;
import coroutines.CoroutineBuilders;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import net.dorromex.app.R;
import net.dorromex.core.domain.Gender;
import net.dorromex.kyc.domain.Country;
import net.dorromex.kyc.domain.Nationality;
import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment;

import kotlin.text.StringsKt;

import kyc.personalinfo.ActionToLevel2Instructions;
import kyc.personalinfo.BirthDateSetter;
import kyc.personalinfo.PersonalInfoViewModel;
import kyc.personalinfo.UpdateAccountToStandardCoroutine;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoSubmitClickListener implements View.OnClickListener {
    public final int type;
    public final PersonalInformationFragment fragment;

    public PersonalInfoSubmitClickListener(PersonalInformationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 opens the date picker; every other type submits.
        switch (this.type) {
            case 0:
                PersonalInfoSubmitClickListener.onBirthDateClick(this.fragment, view);
                return;
            default:
                PersonalInfoSubmitClickListener.onSubmitClick(this.fragment, view);
                return;
        }
    }

    private static final void onBirthDateClick(PersonalInformationFragment personalInformationFragment, View view) {
        Intrinsics.checkNotNullParameter(personalInformationFragment, "this$0");
        Context context = personalInformationFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The picker opens at initialDate, the same field that submit reads as the birth date.
        // Whether the picked date updates that field depends on BirthDateSetter.
        FormPresets.showDatePicker(context, personalInformationFragment.initialDate, new BirthDateSetter(personalInformationFragment));
    }

    private static final void onSubmitClick(PersonalInformationFragment personalInformationFragment, View view) {
        Intrinsics.checkNotNullParameter(personalInformationFragment, "this$0");
        // A non-null user means this step is treated as done. Submit then only navigates with
        // ActionToLevel2Instructions(false), and it neither validates the form nor sends anything.
        if (personalInformationFragment.getUser() != null) {
            CommonUtils.navigate(personalInformationFragment, new ActionToLevel2Instructions(false));
            return;
        }
        ArrayList inputs = CollectionsKt.arrayListOf(new AppCompatEditText[]{personalInformationFragment.getBinding().etFirstName, personalInformationFragment.getBinding().etLastName, personalInformationFragment.getBinding().etBirthDate, personalInformationFragment.getBinding().etBirthCity});
        if (personalInformationFragment.getBinding().cbMiddleName.isChecked()) {
            inputs.add(personalInformationFragment.getBinding().etMiddleName);
        }
        AppCompatEditText firstNameField = personalInformationFragment.getBinding().etFirstName;
        Intrinsics.checkNotNullExpressionValue(firstNameField, "viewBinding.etFirstName");
        AppCompatEditText lastNameField = personalInformationFragment.getBinding().etLastName;
        Intrinsics.checkNotNullExpressionValue(lastNameField, "viewBinding.etLastName");
        AppCompatEditText birthDateField = personalInformationFragment.getBinding().etBirthDate;
        Intrinsics.checkNotNullExpressionValue(birthDateField, "viewBinding.etBirthDate");
        AppCompatEditText birthCityField = personalInformationFragment.getBinding().etBirthCity;
        Intrinsics.checkNotNullExpressionValue(birthCityField, "viewBinding.etBirthCity");
        // These four fields must hold non-whitespace text. Email, gender and middle name are not
        // in this list, so they may be blank here.
        EditText[] requiredFields = {firstNameField, lastNameField, birthDateField, birthCityField};
        boolean valid = true;
        // Mark every blank required field
        for (int i = 0; i < 4; i++) {
            EditText editText = requiredFields[i];
            Editable text = editText.getText();
            // Null text and whitespace-only text both count as blank, so "   " gets the
            // required-field error just as an empty field does.
            if (text == null || kotlin.text.StringsKt.isBlank(text)) {
                editText.setError(editText.getResources().getString(R.string.error_this_field_required));
                valid = false;
            }
        }
        // If any required field was blank, the method ends here with the errors shown and no
        // request made.
        if (valid) {
            String trimmedMiddleName = StringsKt.trim(String.valueOf(personalInformationFragment.getBinding().etMiddleName.getText())).toString();
            // With the box checked, the middle name must be longer than one character after
            // trimming, so "A" fails and "Al" passes. With the box unchecked, any middle name
            // passes, even an empty one.
            if (!personalInformationFragment.getBinding().cbMiddleName.isChecked() || trimmedMiddleName.length() > 1) {
                PersonalInfoViewModel viewModel = personalInformationFragment.getViewModel();
                String firstName = StringsKt.trim(String.valueOf(personalInformationFragment.getBinding().etFirstName.getText())).toString();
                // A middle name is sent only while the box says the user has one.
                String middleName = personalInformationFragment.getBinding().cbMiddleName.isChecked() ? trimmedMiddleName : "";
                String lastName = StringsKt.trim(String.valueOf(personalInformationFragment.getBinding().etLastName.getText())).toString();
                Date date = personalInformationFragment.initialDate;
                String genderLabel = StringsKt.trim(String.valueOf(personalInformationFragment.getBinding().etGender.getText())).toString();
                // gender stays null when genderFromLabel finds no Gender for the trimmed label,
                // and then no gender is sent. Otherwise the enum constant's name is sent, not the
                // displayed label.
                String gender = null;
                Context context = personalInformationFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                Gender parsedGender = GenderLabelsKt.genderFromLabel(genderLabel, context);
                if (parsedGender != null) {
                    gender = parsedGender.name();
                }
                String email = StringsKt.trim(String.valueOf(personalInformationFragment.getBinding().etEmailAddress.getText())).toString();
                String birthCity = StringsKt.trim(String.valueOf(personalInformationFragment.getBinding().etBirthCity.getText())).toString();
                // selectedCountry and selectedNationality must be set before submit. If either is
                // still null, an uninitialized-property exception is thrown and nothing is sent;
                // loading has not been posted at that point.
                Country country = personalInformationFragment.selectedCountry;
                if (country == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedCountry");
                    throw null;
                }
                Nationality nationality = personalInformationFragment.selectedNationality;
                if (nationality == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedNationality");
                    throw null;
                }
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(firstName, "firstName");
                Intrinsics.checkNotNullParameter(middleName, "middleName");
                Intrinsics.checkNotNullParameter(lastName, "lastName");
                Intrinsics.checkNotNullParameter(date, "birthDate");
                Intrinsics.checkNotNullParameter(email, "emailAddress");
                Intrinsics.checkNotNullParameter(birthCity, "birthCity");
                // postValue is used, so observers see true on a later main-thread pass rather than
                // during this click.
                viewModel.loading.postValue(Boolean.TRUE);
                // The coroutine is launched in the view model's scope, so the update is tied to
                // the view model's lifetime rather than to this click or to the fragment's view.
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new UpdateAccountToStandardCoroutine(viewModel, firstName, middleName, lastName, date, gender, email, birthCity, country, nationality, null), 3, null);
                return;
            }
            // This is reached only when the box is checked and the trimmed middle name has at most
            // one character, for example "A" or "  ". All required fields have already passed by
            // this point.
            personalInformationFragment.getBinding().etMiddleName.setError(personalInformationFragment.getString(R.string.message_invalid_middle_name));
        }
    }
}

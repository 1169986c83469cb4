/*
 * Click handler for the address form: kind 0 validates the typed fields and the view model's
 * chosen provinces, municipalities and barangays, flags each gap through LiveData and, only when
 * nothing is missing, starts the submit coroutine in the view model scope. Any other kind
 * dismisses the fragment's error dialog. The permanent-address checks apply only while the view
 * model's isFirstLoad is false.
 */
package address;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import java.util.Objects;

import net.dorromex.kyc.presentation.level2.address.AddressFormFragment;

import net.dorromex.kyc.databinding.FragmentAddressFormBinding;
import app.coroutines.CoroutineBuilders;
import app.text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AddressFormClickListener implements View.OnClickListener {

    // Selects which click handler this instance runs.
    public final int kind;

    /**
     * Source of the binding, view model and error dialog, all read at click time.
     */
    public final AddressFormFragment fragment;

    public AddressFormClickListener(AddressFormFragment fragment, int kind) {

        this.kind = kind;

        this.fragment = fragment;

    }

    @Override

    public final void onClick(View view) {

        switch (kind) {

            case 0: {

                AddressFormFragment fragment = this.fragment;

                int requestCode = AddressFormFragment.requestCode;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                AddressFormViewModel viewModel = fragment.getViewModel();

                // The four texts are captured once here; these same strings are checked and handed
                // to the submit continuation, so later edits do not change what is sent.
                String addressText = String.valueOf(((FragmentAddressFormBinding) fragment.getBinding()).etHouseNumber.getText());

                String confirmText = String.valueOf(((FragmentAddressFormBinding) fragment.getBinding()).etZipCode.getText());

                String countryText = String.valueOf(((FragmentAddressFormBinding) fragment.getBinding()).etPermHouseNumber.getText());

                String birthdateText = String.valueOf(((FragmentAddressFormBinding) fragment.getBinding()).etPermZipCode.getText());

                Objects.requireNonNull(viewModel);

                // Flag every missing required field; submit only when none is missing.
                boolean addressBlank = StringUtils.isBlank(addressText);

                // status starts at 1, which blocks submit, and only takes errorFlag's value at the
                // end; errorFlag becomes 1 on any failed check. No check returns early, so a blank
                // house number plus a null primaryProvince posts both flags in one click and skips
                // submit.
                int status = 1;

                int errorFlag;

                if (addressBlank) {

                    viewModel.mutableCanSelectCity.postValue(Boolean.TRUE);

                    errorFlag = 1;

                } else {

                    errorFlag = 0;

                }

                if (viewModel.primaryProvince == null) {

                    viewModel.mutableCanSelectBarangay.postValue(Boolean.TRUE);

                    errorFlag = 1;

                }

                if (viewModel.primaryMunicipality == null) {

                    viewModel.mutableSaveEnabled.postValue(Boolean.TRUE);

                    errorFlag = 1;

                }

                if (viewModel.primaryBarangay == null) {

                    viewModel.mutableNextEnabled.postValue(Boolean.TRUE);

                    errorFlag = 1;

                }

                if (StringUtils.isBlank(confirmText)) {

                    viewModel.mutableCityValid.postValue(Boolean.TRUE);

                    errorFlag = 1;

                }

                // With isFirstLoad true the permanent-address checks are skipped and status is
                // just errorFlag.
                if (!viewModel.isFirstLoad) {

                    if (StringUtils.isBlank(countryText)) {

                        viewModel.mutableBarangayValid.postValue(Boolean.TRUE);

                        errorFlag = 1;

                    }

                    if (viewModel.secondaryProvince == null) {

                        viewModel.mutableZipValid.postValue(Boolean.TRUE);

                        errorFlag = 1;

                    }

                    if (viewModel.secondaryMunicipality == null) {

                        viewModel.mutableStreetValid.postValue(Boolean.TRUE);

                        errorFlag = 1;

                    }

                    if (viewModel.secondaryBarangay == null) {

                        viewModel.mutableFormValid.postValue(Boolean.TRUE);

                        errorFlag = 1;

                    }

                    // A blank etPermZipCode leaves status at 1 without touching errorFlag, which
                    // still blocks submit.
                    if (StringUtils.isBlank(birthdateText)) {

                        viewModel.mutableSubmitting.postValue(Boolean.TRUE);

                    } else {

                        status = errorFlag;

                    }

                } else {

                    status = errorFlag;

                }

                // Reached with status 0 only when every applicable check passed; mutableLoading is
                // posted before the coroutine starts, and postValue delivers to observers on the
                // main thread later, not during this call.
                if (status == 0) {

                    viewModel.mutableLoading.postValue(Boolean.TRUE);

                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SubmitAddressFormContinuation(addressText, viewModel, confirmText, countryText, birthdateText, null), 3, null);

                }

                return;

            }

            default: {

                AddressFormFragment fragment = this.fragment;

                int requestCode = AddressFormFragment.requestCode;

                Intrinsics.checkNotNullParameter(fragment, "this$0");

                Dialog errorDialog = fragment.errorDialog;

                // throwUninitializedPropertyAccessException always throws, so the throw after it
                // never runs and an unset errorDialog ends the click with an exception.
                if (errorDialog == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("errorDialog");

                    throw null;

                }

                errorDialog.dismiss();

                return;

            }

        }

    }

}

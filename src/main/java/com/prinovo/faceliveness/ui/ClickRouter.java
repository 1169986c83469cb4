/*
 * Routes one click to the action of whichever screen built this listener, chosen by the route
 * fixed at construction. onClick switches on route, casts target to the screen type that branch
 * expects, and then does one thing: goes back, moves to another destination, starts an activity,
 * dismisses a dialog, or launches a coroutine in the target's view-model scope. Several launches
 * first set a loading LiveData to true so progress shows before the job starts. The two final
 * fields are the only state, and route and target must be paired correctly by whoever builds the
 * listener.
 */
package com.prinovo.faceliveness.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import kyc.alert.KycAlertCoroutine;
import app.cashin3.DateSelectedHandler;
import cashinform.CashInFormViewModel;
import banksummary.LinkBankAccountContinuation;
import banksummary.LinkBankByNumberContinuation;
import app.cashin.ActionToBankInformationDetails;
import app.cashin.CashInViewModel;
import app.cashin.GetBankWebUrlContinuation;
import app.cashout.categories.ActionToBriviNor;

import com.prinovo.smartDocument.ui.SmartDocumentPresenter;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;
import coroutines.CoroutineBuilders;
import net.dorromex.kyc.databinding.FragmentTalroRixBinding;
import app.dialog.DialogUtils;
import app.zenretra.ZenreTraViewModel;
import app.zenretra.SendTemporaryMpinJob;
import kyc.guide.GetCountriesAndNationalitiesSuspend;
import kyc.guide.KycGuideViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import mapping.RequestParams;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.zenretra.ZenreTraFragment;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.otp_verification.OtpVerificationFragment;
import net.dorromex.auth.presentation.registration.kyc_prompt.KycPromptFragment;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceFragment;
import net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment;
import net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary.CashInBankTransactionSummaryFragment;
import net.dorromex.cash_in.presentation.cash_in_e_wallet.CashInEWalletFragment;
import net.dorromex.cash_in.presentation.cash_in_input.CashInInputFragment;
import net.dorromex.cash_in.presentation.pendingloadwallet.PendingLoadWalletFragment;
import net.dorromex.cash_in.presentation.brivinor.BriviNorFragment;
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment;
import net.dorromex.cash_out.presentation.cash_out_pending.CashOutPendingFragment;
import net.dorromex.core.constant.CashOutCategory;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.dashboard.presentation.bottomnav.profile.ProfileLimitsFragment;
import net.dorromex.dashboard.presentation.navdrawer.faqs.FaqsFragment;
import net.dorromex.dashboard.presentation.navdrawer.qr.SelectQrFragment;
import net.dorromex.kyc.constant.KycFlow;
import net.dorromex.kyc.presentation.KycActivity;
import net.dorromex.kyc.presentation.kyc_guide.KycGuideFragment;
import net.dorromex.kyc.presentation.level1.personalinformation.PersonalInformationFragment;
import net.dorromex.kyc.presentation.level1.updatetostandardsuccess.UpdateToStandardSuccessFragment;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSDKFragment;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSecureMeFragment;
import net.dorromex.kyc.presentation.level2.id_verification.IdVerificationSelectionFragment;
import net.dorromex.kyc.presentation.level2.security_questions.SecurityQuestionsFragment;
import net.dorromex.kyc.presentation.level2.source_fund.TalroRixFragment;
import net.dorromex.qr_code.constant.QrType;
import net.dorromex.qr_code.presentation.QrCodeActivity;

import navigation.FragmentNavigation;
import navigation.NavControllerFinder;
import registration.RegisterMobileNumberArgs;
import app.kyc.repository.KycRepository;
import kyc.security.questions.GetQuestionsCoroutine;
import kyc.security.questions.SecurityQuestionsDialogFragment;
import kyc.security.questions.SecurityQuestionsViewModel;
import app.talrorix.TalroRixViewModel;
import app.talrorix.SubmitTalroRixContinuation;
import text.StringUtils;
import app.solretor.ActionUpdateStandardToPlus;
import app.util.CommonUtils;

/**
 * Click listener shared by several screens; the route index selects which
 * screen's click action runs on the target object.
 */
public final class ClickRouter implements View.OnClickListener {

    /**
     * Fixed for the listener's lifetime; it must match the runtime type of target, because every
     * branch casts target without an instanceof check.
     */
    public final int route;
    /**
     * Typed as Object so one listener class can serve every screen; a wrong pairing is only found
     * when the view is clicked.
     */
    public final Object target;

    /**
     * The parameters come in the order (target, route), the reverse of the field order, and
     * neither value is checked here.
     */
    public ClickRouter(Object target, int route) {
        this.route = route;
        this.target = target;
    }

    /**
     * Each branch ends with return, so a click runs exactly one action. The view argument is used
     * only by routes 0, 1 and 15.
     */
    @Override
    public final void onClick(View view) {
        switch (route) {
            case 0: PFLPresenter.i((PFLPresenter) this.target, view);
                return;
            case 1: SmartDocumentPresenter.k((SmartDocumentPresenter) this.target, view);
                return;
            case 2: {
                final ZenreTraFragment fragment = (ZenreTraFragment) this.target;
                // The view model and mobile number are read at click time, so the job gets
                // whatever number the navigation arguments hold now.
                ZenreTraViewModel viewModel = fragment.getViewModel();
                String mobile = fragment.getNavArgs().getMobileNumber();
                // Loading is raised before the launch so the progress state shows while the
                // temporary MPIN job runs; this branch never clears it.
                viewModel.getLoadingState().setValue(Boolean.TRUE);
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SendTemporaryMpinJob(viewModel, mobile, null), 3, null);
                return;
            }
            case 3: {
                final LoginFragment fragment = (LoginFragment) this.target;
                // The dialog is read without a null check, so this route assumes closeAppDialog
                // already exists when its button can be clicked.
                Dialog closeAppDialog = fragment.closeAppDialog;
                // Dismissing before finishAffinity keeps the dialog from outliving its window when
                // the activity and the activities below it in the task are finished.
                closeAppDialog.dismiss();
                fragment.requireActivity().finishAffinity();
                return;
            }
            case 4: {
                final OtpVerificationFragment fragment = (OtpVerificationFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 5: {
                final KycPromptFragment fragment = (KycPromptFragment) this.target;
                Intent intent = new Intent(fragment.requireContext(), KycActivity.class);
                // The KYC screen gets its flow as a parcelable extra under the key
                // "bundle_kyc_flow"; KycActivity must read the same key.
                intent.putExtra("bundle_kyc_flow", new KycFlow.Upgrade(false, true));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(intent);
                // Finishing the current activity after starting KycActivity means Back from the
                // KYC flow does not return to this prompt.
                fragment.requireActivity().finish();
                return;
            }
            case 6: {
                final RegisterMobileNumberFragment fragment = (RegisterMobileNumberFragment) this.target;
                // When registration was opened from login, navigateUp pops back to the previous
                // destination. Otherwise the action pushes the login screen with an empty bundle
                // and no nav options.
                if (((RegisterMobileNumberArgs) fragment.getArgs()).fromLogin) {
                    NavControllerFinder.findNavController(fragment).navigateUp();
                } else {
                    NavControllerFinder.findNavController(fragment).navigate(R.id.action_registerMobileNumberFragment_to_fragment_login, new Bundle(), null);
                }
                return;
            }
            case 7: {
                final SetupMpinFragment fragment = (SetupMpinFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 8: {
                final TermsOfServiceFragment fragment = (TermsOfServiceFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 9: {
                final CashInBankInformationDetailsFragment fragment = (CashInBankInformationDetailsFragment) this.target;
                Context context = fragment.requireContext();
                // The picker opens on the date of birth chosen earlier, or on the current time
                // when none is set yet. For example, a fragment with a null dateOfBirth opens on
                // today.
                Date selectedDate = fragment.dateOfBirth;
                if (selectedDate == null) {
                    selectedDate = Calendar.getInstance().getTime();
                }
                // DateSelectedHandler gets the fragment so the picked date can be handed back to
                // that screen.
                CommonUtils.showDatePicker(context, selectedDate, new DateSelectedHandler(fragment));
                return;
            }
            case 10: {
                final CashInFragment fragment = (CashInFragment) this.target;
                // Objects.equals is null-safe. A null channel code is not "AB", so it takes the
                // web-URL branch and passes a null code to the job.
                if (Objects.equals(fragment.getCashInChannel().getCode(), "AB")) {
                    CashInChannel channel = fragment.getCashInChannel();
                    // The "AB" channel goes to the bank information details screen; the second
                    // argument to the action is 0.
                    FragmentNavigation.navigate(fragment, new ActionToBankInformationDetails(channel, 0));
                } else {
                    CashInViewModel viewModel = fragment.getViewModel();
                    String code = fragment.getCashInChannel().getCode();
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new GetBankWebUrlContinuation(viewModel, code, null), 3, null);
                }
                return;
            }
            case 11: {
                final CashInBankTransactionSummaryFragment fragment = (CashInBankTransactionSummaryFragment) this.target;
                // Only the codes "UB" and "AB" do anything; any other channel code makes this
                // click a no-op.
                String code = fragment.getArgs().cashInChannel.getCode();
                if (Objects.equals(code, "UB")) {
                    CashInFormViewModel viewModel = fragment.getViewModel();
                    String bankCode = fragment.getData().getBankCode();
                    Integer accountId = fragment.getData().getAccountId();
                    // Without an account id the click is ignored: loading is not raised and no
                    // request starts.
                    if (accountId != null) {
                        // The id is unboxed only after the null check, which avoids a
                        // NullPointerException.
                        int id = accountId;
                        viewModel.getLoading().setValue(Boolean.TRUE);
                        // With bankCode "X" and id 42, the params hold bank="X", action="linked"
                        // and id=42, and go to the account-link job.
                        RequestParams params = new RequestParams();
                        params.addString("bank", bankCode);
                        params.addString("action", "linked");
                        params.addNumber("id", id);
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new LinkBankAccountContinuation(viewModel, params, null), 3, null);
                    }
                } else if (Objects.equals(code, "AB")) {
                    CashInFormViewModel viewModel = fragment.getViewModel();
                    String bankCode = fragment.getData().getBankCode();
                    String accountNumber = fragment.getData().getAccountNumber();
                    // This branch links by account number instead of id. A null number skips the
                    // request and leaves loading untouched.
                    if (accountNumber != null) {
                        viewModel.getLoading().setValue(Boolean.TRUE);
                        RequestParams params = new RequestParams();
                        params.addString("bank", bankCode);
                        params.addString("action", "linked");
                        params.addString("accountNo", accountNumber);
                        CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new LinkBankByNumberContinuation(viewModel, params, null), 3, null);
                    }
                }
                return;
            }
            case 12: {
                final CashInEWalletFragment fragment = (CashInEWalletFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 13: {
                final CashInInputFragment fragment = (CashInInputFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 14: {
                final PendingLoadWalletFragment fragment = (PendingLoadWalletFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 15: {
                final BriviNorFragment fragment = (BriviNorFragment) this.target;
                Context context = fragment.requireContext();
                // The keyboard is hidden before leaving, so it does not stay open over the
                // previous destination.
                CommonUtils.hideKeyboard(context, view);
                fragment.navigateBack();
                return;
            }
            case 16: {
                final CashOutCategoriesFragment fragment = (CashOutCategoriesFragment) this.target;
                // The title comes from string resources at click time, so it follows the current
                // locale; the category is always REMITTANCE.
                String title = fragment.getString(R.string.title_cash_out_via_remittance);
                CashOutCategory category = CashOutCategory.REMITTANCE;
                FragmentNavigation.navigate(fragment, new ActionToBriviNor(title, category));
                return;
            }
            case 17: {
                final CashOutPendingFragment fragment = (CashOutPendingFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 18: {
                final ProfileLimitsFragment fragment = (ProfileLimitsFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 19: {
                final FaqsFragment fragment = (FaqsFragment) this.target;
                NavControllerFinder.findNavController(fragment).navigateUp();
                return;
            }
            case 20: {
                final SelectQrFragment fragment = (SelectQrFragment) this.target;
                if (!fragment.getViewModel().hasAccess("RECEIVE")) {
                    // Account level does not allow receiving yet: show the KYC alert instead
                    Context context = fragment.requireContext();
                    // The scope belongs to the view model, so the alert job can outlive this
                    // click's view but ends when that view model is cleared.
                    CoroutineScope scope = ViewModelKt.getViewModelScope(fragment.getViewModel());
                    // kycRepository is a holder whose getValue result is cast to KycRepository
                    // before it goes to the coroutine.
                    KycRepository kycRepository = (KycRepository) fragment.kycRepository.getValue();
                    String message = context.getResources().getString(R.string.progress_please_wait);
                    // The progress dialog is shown before the launch and passed into the
                    // coroutine, so closing it is left to that job; this branch never dismisses
                    // it.
                    Dialog dialog = DialogUtils.createProgressDialog(context, message, false);
                    dialog.show();
                    CoroutineBuilders.launch(scope, null, null, new KycAlertCoroutine(kycRepository, dialog, context, null, null), 3, null);
                } else {
                    Intent intent = new Intent(fragment.requireActivity(), QrCodeActivity.class);
                    // The cast to Parcelable selects the putExtra(String, Parcelable) overload, so
                    // QrCodeActivity must read "bundle_qr_type" as a parcelable.
                    intent.putExtra("bundle_qr_type", (Parcelable) QrType.PERSONAL);
                    fragment.startActivity(intent);
                }
                return;
            }
            case 21: {
                final KycGuideFragment fragment = (KycGuideFragment) this.target;
                KycGuideViewModel viewModel = fragment.getViewModel();
                // Unlike several other routes, no loading flag is set before this fetch of
                // countries and nationalities.
                CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new GetCountriesAndNationalitiesSuspend(viewModel, null), 3, null);
                return;
            }
            case 22: {
                final PersonalInformationFragment fragment = (PersonalInformationFragment) this.target;
                // All validation and submission for personal information happens in the fragment's
                // onSubmitClicked.
                fragment.onSubmitClicked();
                return;
            }
            case 23: {
                final UpdateToStandardSuccessFragment fragment = (UpdateToStandardSuccessFragment) this.target;
                // The action is built with false as its only argument.
                FragmentNavigation.navigate(fragment, new ActionUpdateStandardToPlus(false));
                return;
            }
            case 24: {
                final PrinovoSDKFragment fragment = (PrinovoSDKFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 25: {
                final PrinovoSecureMeFragment fragment = (PrinovoSecureMeFragment) this.target;
                fragment.navigateBack();
                return;
            }
            case 26: {
                final IdVerificationSelectionFragment fragment = (IdVerificationSelectionFragment) this.target;
                // The fragment keeps the dialog reference; this only dismisses it, so the same
                // instance can be shown again.
                Dialog errorDialog = fragment.errorDialog;
                errorDialog.dismiss();
                return;
            }
            case 27: {
                final SecurityQuestionsFragment fragment = (SecurityQuestionsFragment) this.target;
                // The questions LiveData must already hold a non-null list. An empty list starts a
                // fetch instead of opening the selection, and a second click while the list is
                // still empty starts another fetch.
                if (fragment.getViewModel().questions.getValue().isEmpty()) {
                    SecurityQuestionsViewModel viewModel = fragment.getViewModel();
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new GetQuestionsCoroutine(viewModel, null), 3, null);
                } else {
                    // Questions are already loaded, so the selection opens without a network call.
                    fragment.showQuestionSelection();
                }
                return;
            }
            case 28: {
                final SecurityQuestionsDialogFragment dialogFragment = (SecurityQuestionsDialogFragment) this.target;
                // Dismissing the dialog fragment closes the security-question dialog itself rather
                // than the screen behind it.
                dialogFragment.dismiss();
                return;
            }
            // Every route not listed above, including negative ones, lands here, so an unknown
            // route is treated as the source-of-fund screen and throws ClassCastException unless
            // the target really is a TalroRixFragment.
            default: {
                final TalroRixFragment fragment = (TalroRixFragment) this.target;
                // The five inputs are read from the binding once. The value named employer comes
                // from the etEstimatedTransaction field and is the fifth argument to the submit
                // job.
                TalroRixViewModel viewModel = fragment.getViewModel();
                String talroRix = String.valueOf(((FragmentTalroRixBinding) fragment.getBinding()).etTalroRix.getText());
                String otherSource = String.valueOf(((FragmentTalroRixBinding) fragment.getBinding()).etOthers.getText());
                String natureOfWork = String.valueOf(((FragmentTalroRixBinding) fragment.getBinding()).etNatureOfWork.getText());
                String employer = String.valueOf(((FragmentTalroRixBinding) fragment.getBinding()).etEstimatedTransaction.getText());
                boolean checked = ((FragmentTalroRixBinding) fragment.getBinding()).cbPep.isChecked();
                // Every check below runs, so one click flags all blank fields at once instead of
                // stopping at the first failure.
                boolean hasError = false;
                // A blank source of funds sets talroRixError, and the "Others" check is then
                // skipped for that click.
                if (StringUtils.isBlank(talroRix)) {
                    viewModel.talroRixError.setValue(Boolean.TRUE);
                    hasError = true;
                } else if (Objects.equals(talroRix, "Others") && StringUtils.isBlank(otherSource)) {
                    viewModel.otherSourceError.setValue(Boolean.TRUE);
                    hasError = true;
                }
                if (StringUtils.isBlank(natureOfWork)) {
                    viewModel.natureOfWorkError.setValue(Boolean.TRUE);
                    hasError = true;
                }
                // With talroRix "Salary", natureOfWork "Clerk" and a blank employer, only
                // employerError is set; hasError becomes true and nothing is submitted.
                if (StringUtils.isBlank(employer)) {
                    viewModel.employerError.setValue(Boolean.TRUE);
                    hasError = true;
                }
                // Error flags are only ever set to true here, never cleared, so resetting them is
                // up to code outside this listener.
                if (!hasError) {
                    // Loading is raised only when every field passed and a submission is actually
                    // launched.
                    viewModel.loading.setValue(Boolean.TRUE);
                    // otherSource is passed even when talroRix is not "Others", and the PEP
                    // checkbox state goes through unvalidated as checked.
                    CoroutineBuilders.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new SubmitTalroRixContinuation(viewModel, talroRix, otherSource, natureOfWork, employer, checked, null), 3, null);
                }
                return;
            }
        }
    }

}

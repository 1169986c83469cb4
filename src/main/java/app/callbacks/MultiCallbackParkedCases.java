package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ProgressBar;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.cashin.otp.CashInEWalletAction;
import app.cashin.otp.CashInInstructionAction;
import transaction_summary.ActionSummaryToVerifyOtp;
import app.checks.NullChecks;
import app.clicks.ClickAction;
import app.dialog.DialogUtils;
import app.format.NumberParser;
import app.format.StringFormat;
import app.kyc.listeners.TermsOfServiceViewModel;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.lifecycle.ViewModelKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.BuildersKt;
import app.ui.binding.ScrollFormBinding;
import app.ui.binding2.EditLayoutBinding;
import app.ui.binding2.ListLayoutBinding;
import w8.ProfileFormBinding;
import app.ui.click_actions.ActionClickListener;
import app.ui.click_actions.PendingLoadWalletViewModel;
import app.util.CommonUtils;
import cashout.pending.PendingTransactionsFragment;
import cash_in.bank.web_view.ActionWebViewFragmentToSuccessFragment;
import cash_in.bank.web_view.WebViewModel;
import com.google.android.material.textview.MaterialTextView;
import java.io.Serializable;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import net.dorromex.app.R;
import net.dorromex.auth.domain.AuthFlow;
import net.dorromex.auth.presentation.zenretra.ZenreTraFragment;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.mpinlogin.MpinLoginFragment;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment;
import net.dorromex.cash_in.data.model.BankActionResponse;
import net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.web_view.WebViewFragment;
import net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary.CashInBankTransactionSummaryFragment;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyMPINFragment;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyOTPFragment;
import net.dorromex.cash_in.presentation.link_account_selection.LinkAccountSelectionFragment;
import net.dorromex.cash_in.presentation.pendingloadwallet.PendingLoadWalletFragment;
import net.dorromex.cash_in.presentation.remittance_options.RemittanceOptionsFragment;
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment;
import net.dorromex.cash_out.presentation.brivinor.BriviNorFragment;
import net.dorromex.core.constant.CashInType;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.core.data.model.cash_in.AllBankOtpResponse;
import net.dorromex.core.data.model.cash_in.LinkBankPersonalInfoRequest;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.core.domain.SecurityQuestion;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.otp.presentation.OtpActivity;
import net.dorromex.otp.util.OtpOperationInput;
import net.dorromex.otp.util.OtpOperationOutput;
import net.dorromex.transaction_form.domain.CashInRequest;
import net.dorromex.transaction_form.presentation.TransactionActivity;
import org.json.JSONObject;
import splitinstall.CurrencyFormatter;
import mapping.RequestParams;

/**
 * Cases of MultiCallback that no caller constructs any more, kept verbatim (not compiled: listed for
 * not-yet-built). Their targets' members were renamed or removed in the rewritten screens.
 */
final class MultiCallbackParkedCases {
    final int kind = 0;
    final Object target = null;

    // Parked verbatim from MultiCallback.onActivityResult: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onActivityResult(Object obj) {
        String str = null;
        switch (this.kind) {
            case 24:
                PendingLoadWalletFragment pendingFragment = (PendingLoadWalletFragment) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                int pendingIndex = PendingLoadWalletFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(pendingFragment, "this$0");
                // -1 is Activity.RESULT_OK. A cancelled or failed OTP screen leaves the list
                // unchanged.
                if (activityResult.a == -1) {
                    Intent intent = activityResult.b;
                    String str = null;
                    // A missing intent or extra gives null, which fails the instanceof check
                    // below, so nothing is reloaded.
                    OtpOperationOutput otpOperationOutput = intent == null ? null : (OtpOperationOutput) intent.getParcelableExtra("bundle_result");
                    if (otpOperationOutput instanceof OtpOperationOutput.Success) {
                        // The reload runs on any Success, before the payload is inspected, so the
                        // list refreshes even when no dialog follows.
                        PendingLoadWalletViewModel.reload(pendingFragment.getViewModel(), false, 1);
                        Object data = ((OtpOperationOutput.Success) otpOperationOutput).data;
                        if (data instanceof String) {
                            str = (String) data;
                        }
                        // The dialog appears only when the Success data is a String. That string
                        // is used as the reference number in the message.
                        if (str != null) {
                            Context requireContext = pendingFragment.requireContext();
                            String string = pendingFragment.getString(R.string.title_pending_transaction_deleted);
                            String refNo = pendingFragment.getString(R.string.message_pending_transaction_deleted_, str);
                            String done = pendingFragment.getString(R.string.label_done);
                            ActionClickListener listener = ActionClickListener.PENDING_LOAD_WALLET;
                            NullChecks.checkValue(requireContext, "requireContext()");
                            Integer integer = R.drawable.img_fox_sit;
                            NullChecks.checkValue(refNo, "getString(R.string.messa…nsaction_deleted_, refNo)");
                            NullChecks.checkValue(done, "getString(net.dorromex.ui_lib.R.string.label_done)");
                            DialogUtils.createDialogWithImage(requireContext, integer, string, refNo, done, null, false, listener, null, null, true, true, false, true, 2480);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 25:
                RemittanceOptionsFragment remittanceFragment = (RemittanceOptionsFragment) this.target;
                ActivityResult remittanceResult = (ActivityResult) obj;
                int remittanceIndex = RemittanceOptionsFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(remittanceFragment, "this$0");
                // Any result other than RESULT_OK is ignored.
                if (remittanceResult.a == -1) {
                    remittanceFragment.handleSuccess();
                }
                return;
        }
    }

    // Parked verbatim from MultiCallback.onChanged: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onChanged(Object obj) {
        String str = null;
        switch (this.kind) {
            case 11:
                ZenreTraFragment zenreTraFragment = (ZenreTraFragment) this.target;
                Boolean forgotResult = (Boolean) obj;
                int forgotFlag = ZenreTraFragment.DEFAULT_FLAG;
                NullChecks.checkParameter(zenreTraFragment, "this$0");
                NavigationController navController = ReminderNavigation.navController(zenreTraFragment);
                List<SecurityQuestion> questions;
                AuthFlow.Forgot forgot = new AuthFlow.Forgot(zenreTraFragment.getNavArgs().identifier,
                        (questions = zenreTraFragment.getViewModel().securityQuestions.d()) == null ? RootScope.EMPTY : questions);
                Bundle bundle = new Bundle();
                // AuthFlow's type is fixed, so the same branch is taken on every call. The
                // exception is reached only if AuthFlow implements neither Parcelable nor
                // Serializable.
                if (Parcelable.class.isAssignableFrom(AuthFlow.class)) {
                    bundle.putParcelable("data", forgot);
                } else if (Serializable.class.isAssignableFrom(AuthFlow.class)) {
                    bundle.putSerializable("data", (Serializable) (Object) forgot);
                } else {
                    throw new UnsupportedOperationException(AuthFlow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                navController.navigate(R.id.action_zenreTraFragment_to_otpVerificationFragment, bundle, null);
                return;
            case 12:
                LoginFragment loginFragment = (LoginFragment) this.target;
                Boolean loading = (Boolean) obj;
                int loginFlag = LoginFragment.DEFAULT_FLAG;
                NullChecks.checkParameter(loginFragment, "this$0");
                ProgressBar progressBar = ((ScrollFormBinding) loginFragment.getBinding()).progress;
                ViewVisibility.setVisible(progressBar, "viewBinding.pbLoading", loading, "it", progressBar);
                return;
            case 16:
                TermsOfServiceFragment tosFragment = (TermsOfServiceFragment) this.target;
                String tosMessage = (String) obj;
                int tosIndex = TermsOfServiceFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(tosFragment, "this$0");
                NullChecks.checkValue(tosMessage, "it");
                // An empty message is ignored. A non-empty one is shown, and then the acceptance
                // state and the error message are reset.
                if (tosMessage.length() > 0) {
                    str = tosMessage;
                }
                if (str != null) {
                    Context tosContext = tosFragment.requireContext();
                    Context tosToastContext = tosContext;
                    Toast.makeText(tosToastContext, tosMessage, 1).show();
                    TermsOfServiceViewModel termsViewModel = tosFragment.getTermsViewModel();
                    // Resetting the error to "" also prevents a repeat toast, because this branch
                    // ignores empty messages.
                    termsViewModel.mutableAccepted.j(Boolean.FALSE);
                    termsViewModel.mutableErrorMessage.j("");
                    return;
                }
                return;
            case 18:
                CashInBankInformationDetailsFragment bankInfoFragment = (CashInBankInformationDetailsFragment) this.target;
                AllBankOtpResponse allBankOtpResponse = (AllBankOtpResponse) obj;
                int bankInfoIndex = CashInBankInformationDetailsFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(bankInfoFragment, "this$0");
                String token = allBankOtpResponse.getToken();
                // A response without a token skips the request and launches no OTP screen.
                if (token != null) {
                    String email = StringFormat.textOf(((ProfileFormBinding) bankInfoFragment.getBinding()).emailInput);
                    String referenceNumber = StringFormat.textOf(((ProfileFormBinding) bankInfoFragment.getBinding()).noteInput);
                    String address = StringFormat.textOf(((ProfileFormBinding) bankInfoFragment.getBinding()).addressInput);
                    Date date = bankInfoFragment.dateOfBirth;
                    if (date != null) {
                        Locale locale = Locale.getDefault();
                        NullChecks.checkValue(locale, "getDefault()");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
                        TimeZone timeZone = TimeZone.getDefault();
                        // The date is always written in GMT+8, whatever the device zone is. For
                        // example, an instant of 20:00 UTC on 1 Jan 2000 is sent as "2000-01-02".
                        // When dateOfBirth is null, str stays null and the request is built with a
                        // null date.
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                        str = simpleDateFormat.format(date);
                        NullChecks.checkValue(str, "SimpleDateFormat(format,\u2026e)\n        }.format(date)");
                    }
                    LinkBankPersonalInfoRequest linkBankPersonalInfoRequest = new LinkBankPersonalInfoRequest("linking", "AB", email, referenceNumber, address, str, StringFormat.textOf(((ProfileFormBinding) bankInfoFragment.getBinding()).nameInput));
                    ActivityResultLauncher<Intent> launcher = bankInfoFragment.activityLauncher;
                    Intent intent = new Intent(bankInfoFragment.requireContext(), OtpActivity.class);
                    intent.putExtra("bundle_request", new OtpOperationInput.AllBankAccountLinkingInput("linking", bankInfoFragment.getChannel().getCode(), token, linkBankPersonalInfoRequest.getAccountNumber(), bankInfoFragment.getChannel().getLogo()));
                    launcher.launch(intent, null);
                    return;
                }
                return;
            case 19:
                WebViewFragment webViewFragment = (WebViewFragment) this.target;
                BankActionResponse bankActionResponse = (BankActionResponse) obj;
                int webViewIndex = WebViewFragment.DEFAULT_ARG_INDEX;
                NullChecks.checkParameter(webViewFragment, "this$0");
                int actionType = webViewFragment.getArgs().actionType;
                // Only actionType 0 and 1 are handled. Type 0 goes straight to the success screen
                // with the response. Type 1 requests a bank OTP. Any other value does nothing.
                if (actionType != 0) {
                    if (actionType == 1) {
                        WebViewModel viewModel = webViewFragment.getViewModel();
                        String code = webViewFragment.getChannel().getCode();
                        int id = bankActionResponse.getId();
                        Objects.requireNonNull(viewModel);
                        NullChecks.checkParameter(code, "bankCode");
                        // Loading is raised before the coroutine starts, so the UI shows progress
                        // for the whole request.
                        viewModel.mutableLoading.k(Boolean.TRUE);
                        RequestParams params = new RequestParams();
                        params.putString("bank", code);
                        params.putString("action", "direct");
                        // The bank code is compared case-insensitively through a Locale.ROOT
                        // upper-casing. Only "UB" adds the response id to the request.
                        String upperCase = code.toUpperCase(Locale.ROOT);
                        NullChecks.checkValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        if (NullChecks.areEqual(upperCase, "UB")) {
                            params.putNumber("id", id);
                        }
                        CoroutineBuilders.launch(com.google.android.play.core.assetpacks.z0_2.s(viewModel), null, null, new RequestBankOtpContinuation(viewModel, params, null), 3, null);
                        return;
                    }
                    return;
                }
                CashInChannel cashInChannel = webViewFragment.getChannel();
                NullChecks.checkParameter(cashInChannel, "cashInChannel");
                CommonUtils.navigate(webViewFragment, new ActionWebViewFragmentToSuccessFragment(cashInChannel, bankActionResponse));
                return;
            case 21:
                CashInVerifyMPINFragment verifyMpinFragment = (CashInVerifyMPINFragment) this.target;
                Boolean verifyLoading = (Boolean) obj;
                int verifyMpinValue = CashInVerifyMPINFragment.defaultValue;
                NullChecks.checkParameter(verifyMpinFragment, "this$0");
                TransactionFormViewModel.toggleDialog(verifyLoading, "it", (Dialog) verifyMpinFragment.progressDialog.getValue());
                return;
            case 23:
                LinkAccountSelectionFragment linkAccountFragment = (LinkAccountSelectionFragment) this.target;
                Boolean linkLoading = (Boolean) obj;
                int linkIndex = LinkAccountSelectionFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(linkAccountFragment, "this$0");
                TransactionFormViewModel.toggleDialog(linkLoading, "it", (Dialog) linkAccountFragment.progressDialog.getValue());
                return;
            case 26:
                CashOutCategoriesFragment categoriesFragment = (CashOutCategoriesFragment) this.target;
                Boolean viewAllVisible = (Boolean) obj;
                int categoriesIndex = CashOutCategoriesFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(categoriesFragment, "this$0");
                MaterialTextView materialTextView = ((EditLayoutBinding) categoriesFragment.getBinding()).secondPanel.viewAllText;
                TextVisibility.setVisible(materialTextView, "viewBinding.incCashOutPartners.tvViewAll", viewAllVisible, "it", materialTextView);
                return;
            // Any kind not listed above ends up here, so the default handler expects a
            // BriviNorFragment target and a String value.
            default:
                BriviNorFragment merchantsFragment = (BriviNorFragment) this.target;
                String merchantMessage = (String) obj;
                int merchantsState = BriviNorFragment.INITIAL_STATE;
                NullChecks.checkParameter(merchantsFragment, "this$0");
                Context merchantsContext = merchantsFragment.requireContext();
                NullChecks.checkValue(merchantsContext, "requireContext()");
                NullChecks.checkValue(merchantMessage, "it");
                ToastUtils.showMessage(merchantsContext, merchantMessage);
                return;
        }
    }

    // Parked verbatim from MultiCallback.onRefresh: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onRefresh(Object obj) {
        String str = null;
        PendingTransactionsFragment fragment = (PendingTransactionsFragment) this.target;
        int page = PendingTransactionsFragment.defaultPage;
        NullChecks.checkParameter(fragment, "this$0");
        ((ListLayoutBinding) fragment.getBinding()).swipeRefresh.setRefreshing(false);
        fragment.loadTransactions(false);
    }
}

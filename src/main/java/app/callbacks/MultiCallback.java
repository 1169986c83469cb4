/*
 * Routes LiveData updates, activity results and swipe-to-refresh events from many screens through
 * one class. The constructor fixes a kind number and a target screen. Each callback method
 * switches on kind to pick a handler, which casts target and the incoming value to the types it
 * needs. Most handlers turn a value into one UI step on the target: toggling a progress view or
 * dialog, showing a toast or message dialog, or building navigation arguments and moving to the
 * next screen. The activity-result path also decodes OTP results and scanned QR payloads. Two
 * cash-in handlers build request parameters before navigating or starting a bank OTP request.
 */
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
import app.collections.RootScope;
import app.coroutines.CoroutineBuilders;
import app.nav.NavigationController;
import app.util2.ToastUtils;
import app.util.ReminderNavigation;
import cash_in.bank.web_view.RequestBankOtpContinuation;
import net.dorromex.auth.databinding.FragmentLoginBinding;
import net.dorromex.cash_in.databinding.FragmentCashInInformationDetailsBinding;
import net.dorromex.cash_out.databinding.FragmentPendingTransactionsBinding;
import net.dorromex.cash_out.databinding.FragmentCashOutCategoriesBinding;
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
import java.text.DecimalFormat;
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
import mapping.JsonConverter;

/**
 * One callback object shared by many call sites: {@code kind} selects the handler and
 * {@code target} is the object that handler works on.
 */
public final class MultiCallback implements Observer, ActivityResultCallback,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Each interface method casts target to the type its handler expects, so a MultiCallback must
     * only be registered for the callback its kind was built for. onActivityResult reads kinds 24
     * and 25 and onChanged reads kinds 11 to 23 and 26. Any other kind falls to that method's last
     * branch. onRefresh ignores kind.
     */
    public final int kind;
    public final Object target;

    /**
     * Takes target first and kind second. The pair is fixed for the instance's life, so which
     * handler a call reaches depends only on how the instance was built.
     */
    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Only kinds 24 and 25 have their own case here. Every other kind runs the dashboard QR
        // handler and casts target to DashboardActivity, so a target of another type fails there
        // with a ClassCastException.
        switch (this.kind) {
            case 24:
                PendingLoadWalletFragment pendingFragment = (PendingLoadWalletFragment) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                int pendingIndex = PendingLoadWalletFragment.defaultValue;
                NullChecks.checkParameter(pendingFragment, "this$0");
                // -1 is Activity.RESULT_OK. A cancelled or failed OTP screen returns some other
                // code, and the handler then does nothing.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    String str = null;
                    // A missing result Intent or a missing bundle_result extra leaves the output
                    // null. Null fails the Success check below, so the handler ends without any UI
                    // change.
                    OtpOperationOutput otpOperationOutput = intent == null ? null : (OtpOperationOutput) intent.getParcelableExtra("bundle_result");
                    if (otpOperationOutput instanceof OtpOperationOutput.Success) {
                        // The pending list is reloaded on every Success, even when no reference
                        // number comes back. The reload is started before the dialog below is
                        // built.
                        PendingLoadWalletViewModel.reload(pendingFragment.getViewModel(), false, 1);
                        Object data = ((OtpOperationOutput.Success) otpOperationOutput).data;
                        // Only String data counts as the reference number. Data of any other type
                        // leaves str null and skips the dialog, though the reload above has
                        // already run.
                        if (data instanceof String) {
                            str = (String) data;
                        }
                        if (str != null) {
                            Context requireContext = pendingFragment.requireContext();
                            String string = pendingFragment.getString(R.string.title_pending_transaction_deleted);
                            // The reference number fills the placeholder of the
                            // deleted-transaction message; for example, data REF123 is inserted
                            // into that string resource.
                            String refNo = pendingFragment.getString(R.string.message_pending_transaction_deleted_, str);
                            String done = pendingFragment.getString(R.string.label_done);
                            ActionClickListener listener = ActionClickListener.PENDING_LOAD_WALLET;
                            NullChecks.checkValue(requireContext, "requireContext()");
                            Integer integer = R.drawable.img_fox_sit;
                            NullChecks.checkValue(refNo, "getString(R.string.messa…nsaction_deleted_, refNo)");
                            NullChecks.checkValue(done, "getString(net.dorromex.ui_lib.R.string.label_done)");
                            // Shows the fox image, the title, the message and a Done button whose
                            // clicks go to PENDING_LOAD_WALLET. The trailing flags and number are
                            // passed through to DialogUtils unchanged.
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
                int remittanceIndex = RemittanceOptionsFragment.DEFAULT_VALUE;
                NullChecks.checkParameter(remittanceFragment, "this$0");
                // Only RESULT_OK reaches handleSuccess. Any other result code leaves the
                // remittance screen as it is.
                if (remittanceResult.getResultCode() == -1) {
                    remittanceFragment.handleSuccess();
                }
                return;
            default:
                DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                ActivityResult dashboardResult = (ActivityResult) obj;
                NullChecks.checkParameter(dashboardActivity, "this$0");
                // Only a successful scan is decoded. Backing out of the scanner ends the handler
                // with no dialog.
                if (dashboardResult.getResultCode() == -1) {
                    Intent resultData = dashboardResult.getData();
                    // The scanned payload arrives as the data string extra. When it is absent,
                    // every check below stays false and the invalid-QR dialog is shown.
                    String stringExtra = resultData == null ? null : resultData.getStringExtra("data");
                    // Merchant QR: accepts both camelCase and snake_case keys
                    boolean isMerchantQr = false;
                    if (stringExtra != null) {
                        // Text that is not a JSON object makes the constructor throw. The
                        // exception is swallowed, so the flag stays false and the next format is
                        // tried.
                        try {
                            JSONObject merchantJson = new JSONObject(stringExtra);
                            isMerchantQr = (merchantJson.has("merchantName") && merchantJson.has("merchantId")) || (merchantJson.has("merchant_name") && merchantJson.has("merchant_id"));
                        } catch (Exception e) {
                        }
                    }
                    // Formats are tested in a fixed order: merchant, then send-money, then
                    // personal. A payload carrying keys of several formats is handled as the first
                    // one it matches; for example, merchantId, merchantName, subscriberName and
                    // mobileNumber together open Pay QR, not personal QR.
                    if (isMerchantQr) {
                        Intent payQrIntent = new Intent(dashboardActivity, TransactionActivity.class);
                        payQrIntent.putExtra("bundle_transaction_title", dashboardActivity.getString(R.string.title_pay_qr_transaction));
                        // The service is passed as the enum constant's name, so the receiving
                        // activity has to map it back by that name.
                        payQrIntent.putExtra("bundle_transaction_service", TransactionType.PAY_QR.name());
                        payQrIntent.putExtra("bundle_qr_data", stringExtra);
                        dashboardActivity.startActivity(payQrIntent);
                    } else {
                        boolean isSendMoneyQr = false;
                        if (stringExtra != null) {
                            try {
                                JSONObject sendMoneyJson = new JSONObject(stringExtra);
                                // All four keys must be present. A payload with code, amount and
                                // mobileNumber but no name is not taken as send-money and falls
                                // through to the personal check.
                                if (sendMoneyJson.has("code") && sendMoneyJson.has("amount") && sendMoneyJson.has("mobileNumber") && sendMoneyJson.has("name")) {
                                    isSendMoneyQr = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (isSendMoneyQr) {
                            // Unlike the merchant and personal routes, this one sets no title
                            // extra.
                            Intent sendMoneyIntent = new Intent(dashboardActivity, TransactionActivity.class);
                            sendMoneyIntent.putExtra("bundle_transaction_service", TransactionType.SEND_MONEY_QR.name());
                            sendMoneyIntent.putExtra("bundle_qr_data", stringExtra);
                            dashboardActivity.startActivity(sendMoneyIntent);
                        } else {
                            boolean isPersonalQr = false;
                            if (stringExtra != null) {
                                try {
                                    JSONObject personalJson = new JSONObject(stringExtra);
                                    // Both keys are required. A payload with only mobileNumber
                                    // ends at the invalid-QR dialog.
                                    if (personalJson.has("subscriberName") && personalJson.has("mobileNumber")) {
                                        isPersonalQr = true;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            if (isPersonalQr) {
                                Intent personalQrIntent = new Intent(dashboardActivity, TransactionActivity.class);
                                personalQrIntent.putExtra("bundle_transaction_title", dashboardActivity.getString(R.string.title_send_money));
                                personalQrIntent.putExtra("bundle_transaction_service", TransactionType.PAY_PERSONAL_QR.name());
                                personalQrIntent.putExtra("bundle_qr_data", stringExtra);
                                dashboardActivity.startActivity(personalQrIntent);
                            } else {
                                // Reached for a null payload, for text that is not JSON, or for
                                // JSON matching none of the three key sets.
                                String err_scanned_invalid_qr = dashboardActivity.getString(R.string.message_scanned_invalid_qr_image);
                                String neutralButtonText = dashboardActivity.getString(R.string.label_ok);
                                ActionClickListener neutralClickListener = ActionClickListener.DASHBOARD_ACTIONS;
                                NullChecks.checkValue(err_scanned_invalid_qr, "getString(net.dorromex.qr…scanned_invalid_qr_image)");
                                NullChecks.checkValue(neutralButtonText, "getString(net.dorromex.ui_lib.R.string.label_ok)");
                                // The dialog has no image and no title, only the message and an OK
                                // button routed to DASHBOARD_ACTIONS.
                                DialogUtils.createDialogWithImage(dashboardActivity, null, null, err_scanned_invalid_qr, neutralButtonText, null, false, neutralClickListener, null, null, true, true, false, false, 6579);
                                return;
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the other two callback methods, this one never reads kind. Any instance
        // registered as a refresh listener must therefore hold a PendingTransactionsFragment.
        PendingTransactionsFragment fragment = (PendingTransactionsFragment) this.target;
        int page = PendingTransactionsFragment.defaultPage;
        NullChecks.checkParameter(fragment, "this$0");
        ((FragmentPendingTransactionsBinding) fragment.getBinding()).swipeRefresh.setRefreshing(false);
        fragment.loadTransactions(false);
    }

    @Override
    public void onChanged(Object obj) {
        // Scratch value shared by several cases below. Each call resets it to null here, so every
        // case that reads it starts from null.
        String str = null;
        // Kinds 11 to 23 and 26 each have a case. Any other value runs the default toast handler.
        switch (this.kind) {
            case 11:
                ZenreTraFragment zenreTraFragment = (ZenreTraFragment) this.target;
                Boolean forgotResult = (Boolean) obj;
                int forgotFlag = ZenreTraFragment.DEFAULT_FLAG;
                NullChecks.checkParameter(zenreTraFragment, "this$0");
                // The controller returned here performs the move to OTP verification at the end of
                // this case.
                NavigationController navController = ReminderNavigation.navController(zenreTraFragment);
                List<SecurityQuestion> questions;
                // Builds the forgot flow from the mobile number in the nav args and the security
                // questions the view model currently holds. When that LiveData has no value yet,
                // RootScope.EMPTY is passed instead, so the flow never carries a null list.
                AuthFlow.Forgot forgot = new AuthFlow.Forgot(zenreTraFragment.getNavArgs().getMobileNumber(),
                        (questions = zenreTraFragment.getViewModel().securityQuestions.getValue()) == null ? RootScope.EMPTY : questions);
                Bundle bundle = new Bundle();
                // The bundle method is chosen by what AuthFlow implements: Parcelable first,
                // Serializable as the fallback. A class with neither throws
                // UnsupportedOperationException before any navigation happens.
                if (Parcelable.class.isAssignableFrom(AuthFlow.class)) {
                    bundle.putParcelable("data", forgot);
                } else if (Serializable.class.isAssignableFrom(AuthFlow.class)) {
                    bundle.putSerializable("data", (Serializable) (Object) forgot);
                } else {
                    throw new UnsupportedOperationException(AuthFlow.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                // Navigation follows each time this observer fires; the Boolean value that arrives
                // is not checked first.
                navController.navigate(R.id.action_zenreTraFragment_to_otpVerificationFragment, bundle, null);
                return;
            case 12:
                LoginFragment loginFragment = (LoginFragment) this.target;
                Boolean loading = (Boolean) obj;
                int loginFlag = LoginFragment.DEFAULT_FLAG;
                NullChecks.checkParameter(loginFragment, "this$0");
                ProgressBar progressBar = ((FragmentLoginBinding) loginFragment.getBinding()).pbLoading;
                // The observed loading flag is handed to ViewVisibility.setVisible together with
                // the pbLoading progress bar, which controls whether the bar is shown.
                ViewVisibility.setVisible(progressBar, "viewBinding.pbLoading", loading, "it", progressBar);
                return;
            case 13:
                MpinLoginFragment mpinLoginFragment = (MpinLoginFragment) this.target;
                String mpinMessage = (String) obj;
                int mpinFlag = MpinLoginFragment.NO_FLAGS;
                NullChecks.checkParameter(mpinLoginFragment, "this$0");
                // A null message fails this check. The empty string is the value that means there
                // is nothing to show.
                NullChecks.checkValue(mpinMessage, "it");
                // An empty string leaves str null and shows nothing. Any other text becomes a long
                // toast; duration 1 is Toast.LENGTH_LONG.
                if (mpinMessage.length() > 0) {
                    str = mpinMessage;
                }
                if (str != null) {
                    Context context = mpinLoginFragment.requireContext();
                    Context toastContext = context;
                    Toast.makeText(toastContext, str, 1).show();
                    return;
                }
                return;
            case 14:
                RegisterMobileNumberFragment registerFragment = (RegisterMobileNumberFragment) this.target;
                Boolean showDialog = (Boolean) obj;
                int registerFlag = RegisterMobileNumberFragment.DEFAULT_INT;
                NullChecks.checkParameter(registerFragment, "this$0");
                NullChecks.checkValue(showDialog, "it");
                // true shows the dialog held by getProgressDialog() and false dismisses it. A null
                // Boolean fails the check above before either call is made.
                if (showDialog.booleanValue()) {
                    ((Dialog) registerFragment.getProgressDialog().getValue()).show();
                    return;
                } else {
                    ((Dialog) registerFragment.getProgressDialog().getValue()).dismiss();
                    return;
                }
            case 15:
                SetupMpinFragment setupMpinFragment = (SetupMpinFragment) this.target;
                String setupMessage = (String) obj;
                int setupFlag = SetupMpinFragment.defaultFlag;
                NullChecks.checkParameter(setupMpinFragment, "this$0");
                Context setupContext = setupMpinFragment.requireContext();
                String button = setupMpinFragment.getString(R.string.label_ok);
                ClickAction clickAction = ClickAction.setupMpinClick;
                NullChecks.checkValue(setupContext, "requireContext()");
                NullChecks.checkValue(setupMessage, "it");
                NullChecks.checkValue(button, "getString(net.dorromex.ui_lib.R.string.label_ok)");
                // Every message posted to this observer becomes a dialog with an OK button routed
                // to setupMpinClick. Unlike kinds 13 and 16, an empty message is not filtered out.
                DialogUtils.createDialogWithImage(setupContext, null, null, setupMessage, button, null, false, clickAction, null, null, true, true, false, false, 6579);
                return;
            case 16:
                TermsOfServiceFragment tosFragment = (TermsOfServiceFragment) this.target;
                String tosMessage = (String) obj;
                int tosIndex = TermsOfServiceFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(tosFragment, "this$0");
                NullChecks.checkValue(tosMessage, "it");
                // Only a non-empty message is shown, as a long toast.
                if (tosMessage.length() > 0) {
                    str = tosMessage;
                }
                if (str != null) {
                    Context tosContext = tosFragment.requireContext();
                    Context tosToastContext = tosContext;
                    Toast.makeText(tosToastContext, tosMessage, 1).show();
                    TermsOfServiceViewModel termsViewModel = tosFragment.getTermsViewModel();
                    // After the toast, the accepted flag is reset to false and the error message
                    // is cleared with postValue. If that cleared empty value reaches this
                    // observer, the length check above skips it, so no second toast appears.
                    termsViewModel.mutableAccepted.postValue(Boolean.FALSE);
                    termsViewModel.mutableErrorMessage.postValue("");
                    return;
                }
                return;
            case 17:
                TermsOfServiceUpdatedFragment tosUpdatedFragment = (TermsOfServiceUpdatedFragment) this.target;
                String err = (String) obj;
                int tosUpdatedFlag = TermsOfServiceUpdatedFragment.defaultFlag;
                NullChecks.checkParameter(tosUpdatedFragment, "this$0");
                Context requireContext = tosUpdatedFragment.requireContext();
                NullChecks.checkValue(requireContext, "requireContext()");
                NullChecks.checkValue(err, "it");
                // Any error string, empty or not, is passed to DialogUtils.showMessage.
                DialogUtils.showMessage(requireContext, err);
                return;
            case 18:
                CashInBankInformationDetailsFragment bankInfoFragment = (CashInBankInformationDetailsFragment) this.target;
                AllBankOtpResponse allBankOtpResponse = (AllBankOtpResponse) obj;
                int bankInfoIndex = CashInBankInformationDetailsFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(bankInfoFragment, "this$0");
                String token = allBankOtpResponse.getToken();
                // A response without a token ends the handler, so the OTP linking screen is only
                // launched when a token is present.
                if (token != null) {
                    // The name fields are read from etFirstName, etMiddleName and etLastName in
                    // that order. They are passed to LinkBankPersonalInfoRequest in the same
                    // order.
                    String email = StringFormat.textOf(((FragmentCashInInformationDetailsBinding) bankInfoFragment.getBinding()).etFirstName);
                    String referenceNumber = StringFormat.textOf(((FragmentCashInInformationDetailsBinding) bankInfoFragment.getBinding()).etMiddleName);
                    String address = StringFormat.textOf(((FragmentCashInInformationDetailsBinding) bankInfoFragment.getBinding()).etLastName);
                    Date date = bankInfoFragment.dateOfBirth;
                    // When no date of birth has been chosen, str stays null and the request
                    // carries a null birth date.
                    if (date != null) {
                        Locale locale = Locale.getDefault();
                        NullChecks.checkValue(locale, "getDefault()");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale);
                        TimeZone timeZone = TimeZone.getDefault();
                        // The date is formatted as yyyy-MM-dd in the fixed GMT+8 zone, not the
                        // device zone. For example, 20:00 UTC is 04:00 in GMT+8, so it formats as
                        // the next calendar day.
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
                        str = simpleDateFormat.format(date);
                        NullChecks.checkValue(str, "SimpleDateFormat(format,\u2026e)\n        }.format(date)");
                    }
                    // The linking action and the AB code are fixed values here. The account number
                    // comes from etAccountNumber.
                    LinkBankPersonalInfoRequest linkBankPersonalInfoRequest = new LinkBankPersonalInfoRequest("linking", "AB", email, referenceNumber, address, str, StringFormat.textOf(((FragmentCashInInformationDetailsBinding) bankInfoFragment.getBinding()).etAccountNumber));
                    ActivityResultLauncher<Intent> launcher = bankInfoFragment.activityLauncher;
                    Intent intent = new Intent(bankInfoFragment.requireContext(), OtpActivity.class);
                    // The OTP screen receives the channel code and logo, the token, and the
                    // account number read back from the request just built. The other request
                    // fields are not part of this input.
                    intent.putExtra("bundle_request", new OtpOperationInput.AllBankAccountLinkingInput("linking", bankInfoFragment.getChannel().getCode(), token, linkBankPersonalInfoRequest.getAccountNumber(), bankInfoFragment.getChannel().getLogo()));
                    // The result of this launch comes back through the fragment's activityLauncher
                    // callback.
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
                // actionType 0 goes to the success screen with the response, and 1 requests a bank
                // OTP. Any other value does nothing.
                if (actionType != 0) {
                    if (actionType == 1) {
                        WebViewModel viewModel = webViewFragment.getViewModel();
                        String code = webViewFragment.getChannel().getCode();
                        int id = bankActionResponse.getId();
                        Objects.requireNonNull(viewModel);
                        NullChecks.checkParameter(code, "bankCode");
                        // Loading is switched on with setValue before the request starts, so
                        // progress shows while the coroutine runs. setValue must run on the main
                        // thread, which is where LiveData observers are called.
                        viewModel.mutableLoading.setValue(Boolean.TRUE);
                        RequestParams params = new RequestParams();
                        params.putString("bank", code);
                        params.putString("action", "direct");
                        // Upper-casing with Locale.ROOT makes the bank check case-insensitive and
                        // independent of the device language; for example, ub becomes UB.
                        String upperCase = code.toUpperCase(Locale.ROOT);
                        NullChecks.checkValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        if (NullChecks.areEqual(upperCase, "UB")) {
                            // Only the UB bank also gets the response id. All other banks send
                            // just the bank code and the action direct.
                            params.putNumber("id", id);
                        }
                        // The request coroutine runs in the view model's scope, so it is cancelled
                        // when the view model is cleared. The 3 and the trailing null are passed
                        // through to CoroutineBuilders.launch unchanged.
                        CoroutineBuilders.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new RequestBankOtpContinuation(viewModel, params, null), 3, null);
                        return;
                    }
                    return;
                }
                CashInChannel cashInChannel = webViewFragment.getChannel();
                NullChecks.checkParameter(cashInChannel, "cashInChannel");
                // For actionType 0, the channel and the observed response are passed to the
                // success screen.
                CommonUtils.navigate(webViewFragment, new ActionWebViewFragmentToSuccessFragment(cashInChannel, bankActionResponse));
                return;
            case 20:
                CashInBankTransactionSummaryFragment summaryFragment = (CashInBankTransactionSummaryFragment) this.target;
                AllBankOtpResponse summaryResponse = (AllBankOtpResponse) obj;
                int summaryIndex = CashInBankTransactionSummaryFragment.DEFAULT_ARG_INDEX;
                NullChecks.checkParameter(summaryFragment, "this$0");
                CashInChannel summaryChannel = summaryFragment.getArgs().cashInChannel;
                CashInType cashInType = CashInType.BANK;
                // The amount is read twice. The raw text goes into the navigation action, and a
                // reformatted copy goes into the JSON parameters.
                String amount = summaryFragment.getData().getAmount();
                RequestParams requestParams = new RequestParams();
                requestParams.putString("accountNo", summaryFragment.getData().getAccountNumber());
                requestParams.putString("bank", summaryFragment.getArgs().cashInChannel.getCode());
                // The token comes from the observed response. The account number and bank code
                // come from the screen's data and args.
                requestParams.putString("token", summaryResponse.getToken());
                String amount2 = summaryFragment.getData().getAmount();
                // Amount is sent as a plain two-decimal number; falls back to the formatter when it can't be parsed
                if (amount2 != null) {
                    CurrencyFormatter currencyFormatter = CurrencyFormatter.instance;
                    Number number = NumberParser.parse(currencyFormatter, amount2);
                    if (number != null) {
                        // For example, a parsed 1234.5 formats as 1234.50 and 7 as 7.00. Locale.US
                        // symbols keep a dot as the decimal separator, and the pattern adds no
                        // grouping comma.
                        str = new DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US)).format(number.doubleValue());
                    }
                    if (str == null) {
                        // Reached only when parsing returns null.
                        str = currencyFormatter.stripLeadingZeros(amount2);
                    }
                } else {
                    // A null amount is sent as 0.00 in the parameters.
                    str = "0.00";
                }
                requestParams.putString("amount", str);
                requestParams.putString("action", "linked");
                // The parameters are turned into one JSON string, which travels to the OTP verify
                // screen as a navigation argument.
                String json = new JsonConverter().toJson(requestParams);
                NullChecks.checkParameter(summaryChannel, "cashInChannel");
                NullChecks.checkParameter(cashInType, "cashInType");
                NullChecks.checkParameter(amount, "amount");
                CommonUtils.navigate(summaryFragment, new ActionSummaryToVerifyOtp(summaryChannel, cashInType, amount, json));
                return;
            case 21:
                CashInVerifyMPINFragment verifyMpinFragment = (CashInVerifyMPINFragment) this.target;
                Boolean verifyLoading = (Boolean) obj;
                int verifyMpinValue = CashInVerifyMPINFragment.defaultValue;
                NullChecks.checkParameter(verifyMpinFragment, "this$0");
                // The observed loading flag and the fragment's progress dialog are handed to
                // TransactionFormViewModel.toggleDialog, which shows or hides that dialog.
                TransactionFormViewModel.toggleDialog(verifyLoading, "it", verifyMpinFragment.getProgressDialog());
                return;
            case 22:
                CashInVerifyOTPFragment verifyOtpFragment = (CashInVerifyOTPFragment) this.target;
                CashInRequest cashInRequest = (CashInRequest) obj;
                int verifyOtpIndex = CashInVerifyOTPFragment.INITIAL_INDEX;
                NullChecks.checkParameter(verifyOtpFragment, "this$0");
                CashInType argsType = verifyOtpFragment.getArgs().cashInType;
                // Only E_WALLET goes to the e-wallet step. Every other cash-in type goes to the
                // instruction step with the CASH_IN service name.
                switch (argsType) {
                    case E_WALLET:
                        CashInType eWalletType = verifyOtpFragment.getArgs().cashInType;
                        CashInChannel eWalletChannel = verifyOtpFragment.getChannel();
                        NullChecks.checkValue(cashInRequest, "it");
                        NullChecks.checkParameter(eWalletType, "cashInType");
                        NullChecks.checkParameter(eWalletChannel, "cashInChannel");
                        CommonUtils.navigate(verifyOtpFragment, new CashInEWalletAction(eWalletType, cashInRequest, eWalletChannel));
                        return;
                    default:
                        String service = TransactionType.CASH_IN.name();
                        CashInChannel instructionChannel = verifyOtpFragment.getChannel();
                        NullChecks.checkParameter(service, "service");
                        // The instruction step receives the observed request and the channel. The
                        // remaining constant arguments are passed through unchanged.
                        CommonUtils.navigate(verifyOtpFragment, new CashInInstructionAction(service, "singleton_defined_in_cash_in", cashInRequest, instructionChannel, true, null));
                        return;
                }
            case 23:
                LinkAccountSelectionFragment linkAccountFragment = (LinkAccountSelectionFragment) this.target;
                Boolean linkLoading = (Boolean) obj;
                int linkIndex = LinkAccountSelectionFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(linkAccountFragment, "this$0");
                // Same toggle as kind 21, applied to this fragment's own progress dialog.
                TransactionFormViewModel.toggleDialog(linkLoading, "it", linkAccountFragment.getProgressDialog());
                return;
            case 26:
                CashOutCategoriesFragment categoriesFragment = (CashOutCategoriesFragment) this.target;
                Boolean viewAllVisible = (Boolean) obj;
                int categoriesIndex = CashOutCategoriesFragment.DEFAULT_INDEX;
                NullChecks.checkParameter(categoriesFragment, "this$0");
                MaterialTextView materialTextView = ((FragmentCashOutCategoriesBinding) categoriesFragment.getBinding()).incCashOutPartners.viewAll;
                // The observed Boolean decides whether the view-all text in the partners section
                // is visible.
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
                // Every message, including an empty one, is passed to ToastUtils.showMessage.
                ToastUtils.showMessage(merchantsContext, merchantMessage);
                return;
        }
    }
}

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

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            default:
                // This is the default branch: every kind other than 24 and 25 expects a
                // DashboardActivity target.
                DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                ActivityResult dashboardResult = (ActivityResult) obj;
                NullChecks.checkParameter(dashboardActivity, "this$0");
                if (dashboardResult.getResultCode() == -1) {
                    Intent resultData = dashboardResult.getData();
                    String stringExtra = resultData == null ? null : resultData.getStringExtra("data");
                    // Merchant QR: accepts both camelCase and snake_case keys
                    boolean isMerchantQr = false;
                    // The three QR checks run in a fixed order: merchant, then send money, then
                    // personal. A payload that fits more than one shape goes to the first match.
                    // For example, one with code, amount, mobileNumber, name and subscriberName
                    // becomes SEND_MONEY_QR. Moving a check changes where such payloads go.
                    if (stringExtra != null) {
                        try {
                            JSONObject merchantJson = new JSONObject(stringExtra);
                            // Both keys must use the same style. A payload with merchantName plus
                            // merchant_id is not a merchant QR.
                            isMerchantQr = (merchantJson.has("merchantName") && merchantJson.has("merchantId")) || (merchantJson.has("merchant_name") && merchantJson.has("merchant_id"));
                        } catch (Exception e) {
                        }
                    }
                    if (isMerchantQr) {
                        Intent payQrIntent = new Intent(dashboardActivity, TransactionActivity.class);
                        payQrIntent.putExtra("bundle_transaction_title", dashboardActivity.getString(R.string.title_pay_qr_transaction));
                        payQrIntent.putExtra("bundle_transaction_service", TransactionType.PAY_QR.name());
                        payQrIntent.putExtra("bundle_qr_data", stringExtra);
                        dashboardActivity.startActivity(payQrIntent);
                    } else {
                        // A null scan result, or one matching no shape, always ends in the
                        // invalid-QR dialog. A result that is not OK does nothing at all.
                        boolean isSendMoneyQr = false;
                        if (stringExtra != null) {
                            try {
                                JSONObject sendMoneyJson = new JSONObject(stringExtra);
                                if (sendMoneyJson.has("code") && sendMoneyJson.has("amount") && sendMoneyJson.has("mobileNumber") && sendMoneyJson.has("name")) {
                                    isSendMoneyQr = true;
                                }
                            } catch (Exception e) {
                            }
                        }
                        if (isSendMoneyQr) {
                            // Unlike the merchant and personal branches, this intent carries no
                            // bundle_transaction_title extra.
                            Intent sendMoneyIntent = new Intent(dashboardActivity, TransactionActivity.class);
                            sendMoneyIntent.putExtra("bundle_transaction_service", TransactionType.SEND_MONEY_QR.name());
                            sendMoneyIntent.putExtra("bundle_qr_data", stringExtra);
                            dashboardActivity.startActivity(sendMoneyIntent);
                        } else {
                            boolean isPersonalQr = false;
                            if (stringExtra != null) {
                                try {
                                    JSONObject personalJson = new JSONObject(stringExtra);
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
                                String err_scanned_invalid_qr = dashboardActivity.getString(R.string.message_scanned_invalid_qr_image);
                                String neutralButtonText = dashboardActivity.getString(R.string.label_ok);
                                ActionClickListener neutralClickListener = ActionClickListener.DASHBOARD_ACTIONS;
                                NullChecks.checkValue(err_scanned_invalid_qr, "getString(net.dorromex.qr…scanned_invalid_qr_image)");
                                NullChecks.checkValue(neutralButtonText, "getString(net.dorromex.ui_lib.R.string.label_ok)");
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
    }

    @Override
    public void onChanged(Object obj) {
        String str = null;
        switch (this.kind) {
            case 13:
                MpinLoginFragment mpinLoginFragment = (MpinLoginFragment) this.target;
                String mpinMessage = (String) obj;
                int mpinFlag = MpinLoginFragment.NO_FLAGS;
                NullChecks.checkParameter(mpinLoginFragment, "this$0");
                NullChecks.checkValue(mpinMessage, "it");
                // Empty messages are ignored, so posting "" clears the state without showing a
                // toast. 1 is Toast.LENGTH_LONG.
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
                // The same progress dialog instance is shown for true and dismissed for false.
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
                DialogUtils.createDialogWithImage(setupContext, null, null, setupMessage, button, null, false, clickAction, null, null, true, true, false, false, 6579);
                return;
            case 17:
                TermsOfServiceUpdatedFragment tosUpdatedFragment = (TermsOfServiceUpdatedFragment) this.target;
                String err = (String) obj;
                int tosUpdatedFlag = TermsOfServiceUpdatedFragment.defaultFlag;
                NullChecks.checkParameter(tosUpdatedFragment, "this$0");
                Context requireContext = tosUpdatedFragment.requireContext();
                NullChecks.checkValue(requireContext, "requireContext()");
                NullChecks.checkValue(err, "it");
                // Unlike the MPIN and terms handlers, this one shows empty messages too.
                DialogUtils.showMessage(requireContext, err);
                return;
            case 20:
                CashInBankTransactionSummaryFragment summaryFragment = (CashInBankTransactionSummaryFragment) this.target;
                AllBankOtpResponse summaryResponse = (AllBankOtpResponse) obj;
                int summaryIndex = CashInBankTransactionSummaryFragment.DEFAULT_ARG_INDEX;
                NullChecks.checkParameter(summaryFragment, "this$0");
                CashInChannel summaryChannel = summaryFragment.getArgs().getCashInChannel();
                CashInType cashInType = CashInType.BANK;
                String amount = summaryFragment.getData().getAmount();
                RequestParams requestParams = new RequestParams();
                requestParams.putString("accountNo", summaryFragment.getData().getAccountNumber());
                requestParams.putString("bank", summaryFragment.getArgs().getCashInChannel().getCode());
                requestParams.putString("token", summaryResponse.getToken());
                String amount2 = summaryFragment.getData().getAmount();
                // Amount is sent as a plain two-decimal number; falls back to the formatter when it can't be parsed
                if (amount2 != null) {
                    CurrencyFormatter currencyFormatter = CurrencyFormatter.instance;
                    Number number = NumberParser.parse(currencyFormatter, amount2);
                    if (number != null) {
                        str = new java.text.DecimalFormat("###0.00", new DecimalFormatSymbols(Locale.US)).format(number.doubleValue());
                    }
                    if (str == null) {
                        str = currencyFormatter.stripLeadingZeros(amount2);
                    }
                } else {
                    str = "0.00";
                }
                requestParams.putString("amount", str);
                requestParams.putString("action", "linked");
                String json = new com.google.gson.Gson().toJson(requestParams);
                NullChecks.checkParameter(summaryChannel, "cashInChannel");
                NullChecks.checkParameter(cashInType, "cashInType");
                NullChecks.checkParameter(amount, "amount");
                // The navigation action receives the raw amount from getData(). Only the JSON
                // payload carries the reformatted value.
                CommonUtils.navigate(summaryFragment, new ActionSummaryToVerifyOtp(summaryChannel, cashInType, amount, json));
                return;
            case 22:
                CashInVerifyOTPFragment verifyOtpFragment = (CashInVerifyOTPFragment) this.target;
                CashInRequest cashInRequest = (CashInRequest) obj;
                int verifyOtpIndex = CashInVerifyOTPFragment.INITIAL_INDEX;
                NullChecks.checkParameter(verifyOtpFragment, "this$0");
                CashInType argsType = verifyOtpFragment.getArgs().getCashInType();
                // Only E_WALLET uses the e-wallet action. Every other cash-in type takes the
                // generic instruction screen with the CASH_IN service.
                switch (argsType) {
                    case E_WALLET:
                        CashInType eWalletType = verifyOtpFragment.getArgs().getCashInType();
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
                        CommonUtils.navigate(verifyOtpFragment, new CashInInstructionAction(service, "singleton_defined_in_cash_in", cashInRequest, instructionChannel, true, null));
                        return;
                }
        }
    }
}

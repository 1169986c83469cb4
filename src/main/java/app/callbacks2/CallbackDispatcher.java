/*
 * Routes callbacks from several screens through one class: lifecycle observer updates, activity
 * results, tab titles for a pager, and pull-to-refresh. Each instance pairs a target screen with
 * an integer kind; onChanged switches on kind and casts both the target and the emitted value to
 * the types that branch expects, while the other three callbacks ignore kind and assume a fixed
 * target type. Branches toggle views through the target's view binding, show messages, or
 * navigate. Two cash-in branches first build a JSON request payload from the amount, bank code and
 * request id. A target or value of the wrong type for the chosen path fails with
 * ClassCastException.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textview.MaterialTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import net.dorromex.app.R;
import net.dorromex.auth.presentation.AuthActivity;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceUpdatedFragment;
import net.dorromex.cash_in.data.model.BankActionResponse;
import net.dorromex.cash_in.data.model.GetBankUrlResponse;
import net.dorromex.cash_in.data.model.UnionBankOtpResponse;
import net.dorromex.cash_in.presentation.bank_options.BankOptionsFragment;
import net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.web_view.WebViewFragment;
import net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary.CashInBankTransactionSummaryFragment;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyOTPFragment;
import net.dorromex.cash_in.presentation.brivinor.BriviNorFragment;
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment;
import net.dorromex.cash_out.presentation.cash_out_pending.CashOutPendingFragment;
import net.dorromex.core.constant.CashInType;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.dashboard.presentation.DashboardActivity;
import net.dorromex.dashboard.presentation.bottomnav.home.HomeFragment;

import app.base.BaseFragment;
import app.base.ListDiffAdapter;
import app.dialog.DialogUtils;
import net.dorromex.auth.databinding.FragmentLoginBinding;
import net.dorromex.auth.databinding.FragmentRegisterMobileNumberBinding;
import net.dorromex.dashboard.databinding.FragmentHomeBinding;
import app.ui.binding.FragmentSetupMpinBinding;
import app.util2.ToastUtils;
import auth.presentation.AuthViewModel;
import cash_in.bank.web_view.ActionWebViewFragmentToCashInVerifyOTPFragment;
import net.dorromex.cash_in.databinding.FragmentCashInBanksBinding;
import app.ui.click_actions.ActionClickListener;
import net.dorromex.cash_out.databinding.FragmentCashOutCategoriesBinding;
import net.dorromex.cash_out.databinding.FragmentViewAllCashOutMerchantsBinding;
import splitinstall.CurrencyFormatter;
import mapping.JsonEncoder;
import mapping.RequestParams;
import navigation.DirectionsNavigation;
import app.cashin.bankoptions.ActionBankOptionsFragmentToWebViewFragment;
import navigation.FragmentNavigation;
import outlined.ProgressBarVisibility;
import outlined.TextViewVisibility;
import parsing.NumberParser;
import routing.Router;
import text.StringUtils;
import transaction_summary.ActionSummaryToVerifyOtp;

/**
 * Shared callback implementation; {@code kind} selects which behaviour runs on {@code target}.
 */
public final class CallbackDispatcher implements Observer, ActivityResultCallback,
        TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the onChanged branch: 12 to 23 and 25 have their own branches, and any other value,
     * such as 24, falls to the default branch. onActivityResult, onConfigureTab and onRefresh
     * never read it.
     */
    public final int kind;
    /**
     * The screen or activity the callbacks act on; it is stored untyped and cast inside each
     * callback, so it must match the type that the chosen callback or branch expects.
     */
    public final Object target;

    /**
     * Both values are fixed for the life of the instance and nothing is checked here, so a
     * mismatched pair only fails when a callback runs.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object obj) {
        BaseFragment fragment = (BriviNorFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK, so only a successful result reloads the fragment; cancelled or
        // other results leave it untouched.
        if (activityResult.getResultCode() == -1) {
            fragment.reload();
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        Fragment fragment = (CashOutPendingFragment) this.target;
        // The title is the entry at the tab's position in the tab_cash_out string array, so the
        // pager must not have more pages than the array has entries, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        tab.setText(fragment.getResources().getStringArray(R.array.tab_cash_out)[position]);
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is switched off at once, before refreshData runs, so the indicator
        // does not stay on while the reload is in progress.
        HomeFragment fragment = (HomeFragment) this.target;
        ((FragmentHomeBinding) fragment.getBinding()).swipeRefresh.setRefreshing(false);
        fragment.refreshData();
    }

    @Override
    public void onChanged(Object obj) {
        // Each branch casts target and obj to its own types and returns; no case falls through to
        // the next.
        switch (this.kind) {
            case 12:
                {
                    Activity activity = (AuthActivity) this.target;
                    Parcelable parcelable = (Parcelable) obj;
                    Intent intent = new Intent(activity, DashboardActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The emitted Parcelable travels to the dashboard under this key; finishing
                    // afterwards removes the auth activity from the back stack.
                    intent.putExtra("bundle_extra_parcelable_data", parcelable);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
            case 13:
                {
                    LoginFragment fragment = (LoginFragment) this.target;
                    Boolean isValid = (Boolean) obj;
                    // A false value does nothing, so the login button keeps whatever state it
                    // already had.
                    if (isValid) {
                        Router router = FragmentNavigation.findRouter(fragment);
                        String mobileNumber = fragment.getMobileNumber();
                        Bundle bundle = new Bundle();
                        bundle.putString("mobile_number", mobileNumber);
                        // The pin key is present but null; the login button is re-enabled only
                        // after navigation has been requested.
                        bundle.putString("pin", null);
                        router.navigate(R.id.action_fragment_login_to_fragment_mpin_login, bundle, null);
                        ((FragmentLoginBinding) fragment.getBinding()).btnLogin.setEnabled(true);
                    }
                    return;
                }
            case 14:
                {
                    BaseFragment fragment = (RegisterMobileNumberFragment) this.target;
                    Boolean isEnabled = (Boolean) obj;
                    Button nextButton = ((FragmentRegisterMobileNumberBinding) fragment.getBinding()).btnSendOtp;
                    // The send button's enabled state follows each emitted value, true or false.
                    nextButton.setEnabled(isEnabled);
                    return;
                }
            case 15:
                {
                    BaseFragment fragment = (SetupMpinFragment) this.target;
                    Boolean isLoading = (Boolean) obj;
                    ProgressBar progressBar = ((FragmentSetupMpinBinding) fragment.getBinding()).progressBar;
                    // 0 and 8 are View.VISIBLE and View.GONE, so the bar takes no layout space
                    // while not loading.
                    progressBar.setVisibility(isLoading.booleanValue() ? 0 : 8);
                    return;
                }
            case 16:
                {
                    TermsOfServiceFragment fragment = (TermsOfServiceFragment) this.target;
                    Boolean accepted = (Boolean) obj;
                    // Only a true value makes the view model handle the activity's intent; false
                    // is ignored.
                    if (accepted) {
                        AuthViewModel viewModel = fragment.getAuthViewModel();
                        Intent intent = fragment.requireActivity().getIntent();
                        viewModel.handleIntent(intent);
                    }
                    return;
                }
            case 17:
                {
                    TermsOfServiceUpdatedFragment fragment = (TermsOfServiceUpdatedFragment) this.target;
                    Boolean accepted = (Boolean) obj;
                    // The emitted value is not read here: every emission hands the current
                    // activity intent to the view model.
                    AuthViewModel viewModel = fragment.getConsentViewModel();
                    Intent intent = fragment.requireActivity().getIntent();
                    viewModel.handleIntent(intent);
                    return;
                }
            case 18:
                {
                    BankOptionsFragment fragment = (BankOptionsFragment) this.target;
                    GetBankUrlResponse response = (GetBankUrlResponse) obj;
                    CashInChannel channel = fragment.getCashInChannel();
                    int selectedIndex = fragment.getBankOptionId();
                    // The web view screen receives the bank URL response together with the
                    // fragment's channel and selected bank option id.
                    DirectionsNavigation.navigate(fragment,
                            new ActionBankOptionsFragmentToWebViewFragment(response, channel, selectedIndex, null));
                    return;
                }
            case 19:
                {
                    Fragment fragment = (CashInBankInformationDetailsFragment) this.target;
                    String message = (String) obj;
                    Context context = fragment.requireContext();
                    // The emitted string is shown as a toast in the fragment's context.
                    ToastUtils.show(context, message);
                    return;
                }
            case 20:
                {
                    CashInFragment fragment = (CashInFragment) this.target;
                    String message = (String) obj;
                    ((FragmentCashInBanksBinding) fragment.getBinding()).btnNext.setEnabled(true);
                    if (!StringUtils.isBlank(message)) {
                        Context context = fragment.requireContext();
                        // The localized label_ok string becomes the dialog's button text.
                        String string = fragment.getResources().getString(R.string.label_ok);
                        DialogUtils.createDialogWithImage(context, null, null, message, string, null, false, ActionClickListener.FOURTEENTH_ACTION,
                                null, null, true, true, false, false, 6579);
                    }
                    return;
                }
            case 21:
                {
                    WebViewFragment fragment = (WebViewFragment) this.target;
                    UnionBankOtpResponse response = (UnionBankOtpResponse) obj;
                    String amount = fragment.getArgs().amount;
                    // With no amount argument the response is dropped and no navigation happens.
                    if (amount != null) {
                        CashInChannel channel = fragment.getChannel();
                        CashInType type = CashInType.BANK;
                        RequestParams params = new RequestParams();
                        BankActionResponse actionResponse = fragment.getViewModel().getBankAction().getValue();
                        // The id entry is null when the view model holds no bank action yet.
                        params.addNumber("id", actionResponse != null ? Integer.valueOf(actionResponse.getId()) : null);
                        params.addString("bank", fragment.getArgs().bank.getCode());
                        CurrencyFormatter formatter = CurrencyFormatter.INSTANCE;
                        // If the amount parses, it is rewritten with US symbols and the pattern
                        // ###0.00; a parsed 1234.5 becomes 1234.50, with no grouping separator. If
                        // parsing fails, the formatter's normalize output is sent instead.
                        Number number = NumberParser.parse(formatter, amount);
                        String formatted;
                        if (number != null) {
                            double doubleValue = number.doubleValue();
                            formatted = new DecimalFormat("###0.00",
                                    new DecimalFormatSymbols(Locale.US)).format(doubleValue);
                        } else {
                            formatted = null;
                        }
                        params.addString("amount", formatted == null ? formatter.normalize(amount) : formatted);
                        params.addString("action", "direct");
                        params.addString("request_id", response.getRequestId());
                        // The payload carries id, bank, amount, action direct and request_id; the
                        // OTP screen also receives the raw amount string, separate from the
                        // formatted one in the payload.
                        String payload = new JsonEncoder().encode(params);
                        DirectionsNavigation.navigate(fragment,
                                new ActionWebViewFragmentToCashInVerifyOTPFragment(channel, type, amount, payload));
                    }
                    return;
                }
            case 22:
                {
                    CashInBankTransactionSummaryFragment fragment = (CashInBankTransactionSummaryFragment) this.target;
                    UnionBankOtpResponse response = (UnionBankOtpResponse) obj;
                    CashInChannel channel = fragment.getArgs().cashInChannel;
                    CashInType type = CashInType.BANK;
                    // This raw amount, possibly null, is what the navigation action receives; only
                    // the payload gets the formatted value.
                    String amount = fragment.getData().getAmount();
                    RequestParams params = new RequestParams();
                    // Here the id comes from the summary data's account id, not from a bank
                    // action.
                    params.addNumber("id", fragment.getData().getAccountId());
                    params.addString("bank", fragment.getArgs().cashInChannel.getCode());
                    String linkedAmount = fragment.getData().getAmount();
                    String formatted;
                    if (linkedAmount != null) {
                        CurrencyFormatter formatter = CurrencyFormatter.INSTANCE;
                        Number number = NumberParser.parse(formatter, linkedAmount);
                        if (number != null) {
                            double doubleValue = number.doubleValue();
                            formatted = new DecimalFormat("###0.00",
                                    new DecimalFormatSymbols(Locale.US)).format(doubleValue);
                        } else {
                            formatted = null;
                        }
                        if (formatted == null) {
                            formatted = formatter.normalize(linkedAmount);
                        }
                    } else {
                        // A missing amount is sent as 0.00 rather than stopping navigation, unlike
                        // the amount check in case 21.
                        formatted = "0.00";
                    }
                    params.addString("amount", formatted);
                    // The action value linked separates this request from the direct one built in
                    // case 21.
                    params.addString("action", "linked");
                    params.addString("request_id", response.getRequestId());
                    String payload = new JsonEncoder().encode(params);
                    DirectionsNavigation.navigate(fragment, new ActionSummaryToVerifyOtp(channel, type, amount, payload));
                    return;
                }
            case 23:
                {
                    Fragment fragment = (CashInVerifyOTPFragment) this.target;
                    String message = (String) obj;
                    Context context = fragment.requireContext();
                    // The emitted string is shown as a dialog message in the fragment's context.
                    DialogUtils.showMessage(context, message);
                    return;
                }
            case 25:
                {
                    BaseFragment fragment = (CashOutCategoriesFragment) this.target;
                    Boolean isVisible = (Boolean) obj;
                    MaterialTextView tvViewAll = (MaterialTextView) ((FragmentCashOutCategoriesBinding) fragment.getBinding()).incBanks.viewAll;
                    // Visibility of the view-all text is handed to TextViewVisibility with the
                    // emitted flag; the binding path string and the view itself are passed along
                    // with it.
                    TextViewVisibility.showTextViewIf(tvViewAll, "viewBinding.incBanks.tvViewAll", isVisible, "it", tvViewAll);
                    return;
                }
            default:
                {
                    // Every kind without its own case lands here, so its target must be the
                    // cash-out BriviNorFragment and its value a Boolean.
                    BaseFragment fragment = (net.dorromex.cash_out.presentation.brivinor.BriviNorFragment) this.target;
                    Boolean isLoading = (Boolean) obj;
                    ProgressBar pbMerchants = ((FragmentViewAllCashOutMerchantsBinding) fragment.getBinding()).pbMerchants;
                    // The merchant progress bar's visibility is handed to ProgressBarVisibility
                    // with the emitted loading flag and the binding path string.
                    ProgressBarVisibility.showProgressBarIf(pbMerchants, "viewBinding.pbMerchants", isLoading, "it", pbMerchants);
                    return;
                }
        }
    }
}

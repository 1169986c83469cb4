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
import navigation.FragmentNavigation;
import outlined.ProgressBarVisibility;
import outlined.TextViewVisibility;
import parsing.NumberParser;
import routing.Router;
import text.StringUtils;
import transaction_summary.ActionSummaryToVerifyOtp;

/**
 * Cases of CallbackDispatcher that no caller constructs any more, kept verbatim (not compiled: listed for
 * not-yet-built). Their targets' members were renamed or removed in the rewritten screens.
 */
final class CallbackDispatcherParkedCases {
    final int kind = 0;
    final Object target = null;

    // Parked verbatim from CallbackDispatcher.onChanged: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onChanged(Object obj) {
        String str = null;
        switch (this.kind) {
            case 16:
                {
                    TermsOfServiceFragment fragment = (TermsOfServiceFragment) this.target;
                    Boolean accepted = (Boolean) obj;
                    if (accepted) {
                        AuthViewModel viewModel = (AuthViewModel) fragment.authViewModel.getValue();
                        Intent intent = fragment.requireActivity().getIntent();
                        viewModel.handleIntent(intent);
                    }
                    return;
                }
            // Unlike kind 16, this runs handleIntent whatever the posted value is.
            case 17:
                {
                    TermsOfServiceUpdatedFragment fragment = (TermsOfServiceUpdatedFragment) this.target;
                    Boolean accepted = (Boolean) obj;
                    AuthViewModel viewModel = (AuthViewModel) fragment.authViewModel.getValue();
                    Intent intent = fragment.requireActivity().getIntent();
                    viewModel.handleIntent(intent);
                    return;
                }
        }
    }
}

package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.ui.binding.ButtonGroupBinding;
import app.cashin.CashInNavigationClickListener;
import app.cashin3.ActionCashInToSuccessFragment;
import cashout.pending.PendingTransactionsFragment;
import net.dorromex.cash_out.databinding.FragmentPendingTransactionsBinding;
import app.ui.binding2.EditLayoutBinding;
import app.ui.binding2.ListLayoutBinding;
import dashboardui.FragmentFavoriteBinding;
import app.dialog.DialogUtils;
import app.zenretra.BackNavigationListener;
import app.functions.BinaryFunction;
import kotlin.jvm.internal.Intrinsics;
import app.nav.ActionOnlyNavDirections;
import app.util2.ToastUtils;
import app.util.CommonUtils;
import com.google.android.material.textview.MaterialTextView;
import java.util.List;
import java.util.Objects;
import net.dorromex.app.R;
import net.dorromex.auth.domain.AuthFlow;
import net.dorromex.auth.presentation.zenretra.ZenreTraFragment;
import net.dorromex.auth.presentation.login.LoginFragment;
import net.dorromex.auth.presentation.mpinlogin.MpinLoginFragment;
import net.dorromex.auth.presentation.registration.registermobilenumber.RegisterMobileNumberFragment;
import net.dorromex.auth.presentation.setupmpin.SetupMpinFragment;
import net.dorromex.auth.presentation.tos.TermsOfServiceFragment;
import net.dorromex.cash_in.presentation.bank_options.BankOptionsFragment;
import net.dorromex.cash_in.presentation.cash_in_allbank.CashInBankInformationDetailsFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.cash_in.CashInFragment;
import net.dorromex.cash_in.presentation.cash_in_bank.web_view.WebViewFragment;
import net.dorromex.cash_in.presentation.cash_in_bank_transaction_summary.CashInBankTransactionSummaryFragment;
import net.dorromex.cash_in.presentation.cash_in_verify.CashInVerifyMPINFragment;
import net.dorromex.cash_in.presentation.link_account_selection.LinkAccountSelectionFragment;
import net.dorromex.cash_out.presentation.cash_out_categories.CashOutCategoriesFragment;
import net.dorromex.core.domain.CashInChannel;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.FavoriteFragment;
import net.dorromex.otp.util.OtpOperationOutput;

/**
 * Cases of CallbackAdapter that no caller constructs any more, kept verbatim (not compiled: listed for
 * not-yet-built). Their targets' members were renamed or removed in the rewritten screens.
 */
final class CallbackAdapterParkedCases {
    final int kind = 0;
    final Object target = null;

    // Parked verbatim from CallbackAdapter.onChanged: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onChanged(Object obj) {
        String str = null;
        switch (this.kind) {
            case 13: {
                ZenreTraFragment zenreTraFragment = (ZenreTraFragment) this.target;
                List list = (List) obj;
                int defaultFlag = ZenreTraFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(zenreTraFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "submittedQuestions");
                boolean hasQuestions = !list.isEmpty();
                Group group = ((ButtonGroupBinding) zenreTraFragment.getBinding()).group;
                Intrinsics.checkNotNullExpressionValue(group, "viewBinding.groupIdsGuidelines");
                // The guidelines group appears only when no questions were submitted. The
                // instruction text switches to match.
                group.setVisibility(!hasQuestions ? 0 : gone);
                ((ButtonGroupBinding) zenreTraFragment.getBinding()).status.setText(hasQuestions ? zenreTraFragment.getString(R.string.label_forgot_mpin_instruction) : zenreTraFragment.getString(R.string.label_forgot_mpin_kyc_instruction));
                return;
            }
            case 14: {
                LoginFragment loginFragment = (LoginFragment) this.target;
                String message = (String) obj;
                int defaultFlag = LoginFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                // Empty messages are ignored. A duration of 1 is Toast.LENGTH_LONG.
                if (message.length() > 0) {
                    Toast.makeText(loginFragment.requireContext(), message, 1).show();
                }
                return;
            }
            case 15: {
                MpinLoginFragment mpinLoginFragment = (MpinLoginFragment) this.target;
                Boolean showing = (Boolean) obj;
                int noFlags = MpinLoginFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(mpinLoginFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(showing, "it");
                // The dialog is fetched through getValue on each call, so show and dismiss act on
                // the same instance.
                if (showing.booleanValue()) {
                    ((Dialog) mpinLoginFragment.logoutProgressDialog.getValue()).show();
                } else {
                    ((Dialog) mpinLoginFragment.logoutProgressDialog.getValue()).dismiss();
                }
                return;
            }
            case 18: {
                TermsOfServiceFragment termsOfServiceFragment = (TermsOfServiceFragment) this.target;
                Boolean showing = (Boolean) obj;
                int defaultIndex = TermsOfServiceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(termsOfServiceFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(showing, "it");
                if (showing.booleanValue()) {
                    ((Dialog) termsOfServiceFragment.loadingDialog.getValue()).show();
                } else {
                    ((Dialog) termsOfServiceFragment.loadingDialog.getValue()).dismiss();
                }
                return;
            }
            case 23: {
                CashInBankTransactionSummaryFragment cashInBankTransactionSummaryFragment = (CashInBankTransactionSummaryFragment) this.target;
                String message = (String) obj;
                int defaultArgIndex = CashInBankTransactionSummaryFragment.DEFAULT_ARG_INDEX;
                Intrinsics.checkNotNullParameter(cashInBankTransactionSummaryFragment, "this$0");
                Context requireContext = cashInBankTransactionSummaryFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                String okLabel = cashInBankTransactionSummaryFragment.getString(R.string.label_ok);
                Intrinsics.checkNotNullExpressionValue(okLabel, "getString(net.example.ui_lib.R.string.label_ok)");
                (cashInBankTransactionSummaryFragment.progressDialog = DialogUtils.createDialogWithImage(requireContext, null, null, message, okLabel, null, false, new BackNavigationListener(cashInBankTransactionSummaryFragment, 7), null, null, false, false, false, false, 8115)).show();
                return;
            }
            case 24: {
                CashInVerifyMPINFragment cashInVerifyMPINFragment = (CashInVerifyMPINFragment) this.target;
                String message = (String) obj;
                int defaultValue = CashInVerifyMPINFragment.defaultValue;
                Intrinsics.checkNotNullParameter(cashInVerifyMPINFragment, "this$0");
                Context requireContext = cashInVerifyMPINFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                DialogUtils.showMessage(requireContext, message);
                return;
            }
            case 26: {
                CashOutCategoriesFragment cashOutCategoriesFragment = (CashOutCategoriesFragment) this.target;
                Boolean visible = (Boolean) obj;
                int defaultIndex = CashOutCategoriesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cashOutCategoriesFragment, "this$0");
                MaterialTextView materialTextView = ((EditLayoutBinding) cashOutCategoriesFragment.getBinding()).thirdPanel.viewAll;
                VisibilityHelper.applyVisibility(materialTextView, "viewBinding.incRemittance.tvViewAll", visible, "it", materialTextView);
                return;
            }
        }
    }

    // Parked verbatim from CallbackAdapter.onRefresh: cases no screen registers any more (their targets'
    // members changed); kept out of the compiled dispatcher.
    void onRefresh(Object obj) {
        String str = null;
        FavoriteFragment favoriteFragment = (FavoriteFragment) this.target;
        int defaultValue = FavoriteFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(favoriteFragment, "this$0");
        // The spinner is cleared as soon as the refresh is requested; it does not wait for the
        // reload to finish.
        favoriteFragment.getViewModel().refresh();
        ((FragmentFavoriteBinding) favoriteFragment.getBinding()).swipeRefresh.setRefreshing(false);
    }
}

/*
 * Routes Android callbacks to one target object fixed at construction: an activity result, a
 * fragment result, a swipe-to-refresh, and LiveData observer changes. Only onChanged reads kind,
 * which picks the fragment type that target is cast to and decides how the emitted value is used.
 * The other three callbacks ignore kind and always cast target to one fixed type, so each adapter
 * must be built with a target that matches the callback it is registered for. A target or value of
 * the wrong type fails with a ClassCastException at the cast, before any work is done.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import net.dorromex.auth.databinding.FragmentZenreTraBinding;
import net.dorromex.cash_out.databinding.FragmentCashOutCategoriesBinding;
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
import net.dorromex.dashboard.databinding.FragmentFavoriteBinding;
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

public final class CallbackAdapter implements FragmentResultListener, Observer, ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Picks the onChanged branch. The values 13 to 19 and 21 to 26 each name a fragment type.
     * Every other value, including 20, falls to the pending-transactions branch.
     */
    public final int kind;
    /**
     * Receives every callback. Each path casts it without checking, so its runtime type must match
     * the callback or kind in use.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Navigates to the cash-in success screen only when all of these hold: the result code is
     * RESULT_OK (-1), the Intent is non-null, and its "bundle_result" extra is an
     * OtpOperationOutput.Success. Any other result code, a null Intent, or a non-Success output
     * leaves the screen where it is.
     */
    @Override
    public final void onActivityResult(Object obj) {
        CashInBankInformationDetailsFragment cashInBankInformationDetailsFragment = (CashInBankInformationDetailsFragment) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int defaultIndex = CashInBankInformationDetailsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(cashInBankInformationDetailsFragment, "this$0");
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                Parcelable parcelableExtra = intent.getParcelableExtra("bundle_result");
                // A RESULT_OK Intent that lacks the "bundle_result" extra throws here; a null
                // Intent is instead silently ignored.
                Intrinsics.checkNotNull(parcelableExtra);
                if (((OtpOperationOutput) parcelableExtra) instanceof OtpOperationOutput.Success) {
                    // The action is built from whatever channel the fragment holds at the moment
                    // the result arrives, with null as its second argument.
                    CashInChannel channel = cashInBankInformationDetailsFragment.getChannel();
                    Intrinsics.checkNotNullParameter(channel, "cashInChannel");
                    ActionCashInToSuccessFragment actionCashInToSuccessFragment = new ActionCashInToSuccessFragment(channel, null);
                    CommonUtils.navigate(cashInBankInformationDetailsFragment, actionCashInToSuccessFragment);
                }
            }
        }
    }

    /**
     * Passes the result key and bundle unchanged to the BinaryFunction held as target. Both must
     * be non-null, or the checks throw before the function runs.
     */
    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        BinaryFunction binaryFunction = (BinaryFunction) this.target;
        Intrinsics.checkNotNullParameter(binaryFunction, "$tmp0");
        Intrinsics.checkNotNullParameter(str, "p0");
        Intrinsics.checkNotNullParameter(bundle, "p1");
        binaryFunction.invoke(str, bundle);
    }

    /**
     * Asks the favorites view model to refresh, then clears the spinner as soon as refresh()
     * returns. The indicator therefore never waits for the refreshed data to be shown.
     */
    @Override
    public final void onRefresh() {
        FavoriteFragment favoriteFragment = (FavoriteFragment) this.target;
        int defaultValue = FavoriteFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(favoriteFragment, "this$0");
        favoriteFragment.getViewModel().refresh();
        ((FragmentFavoriteBinding) favoriteFragment.getBinding()).swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onChanged(Object obj) {
        // Android's View.GONE. The 0 used below is View.VISIBLE.
        int gone = 8;
        switch (this.kind) {
            case 13: {
                ZenreTraFragment zenreTraFragment = (ZenreTraFragment) this.target;
                List list = (List) obj;
                int defaultFlag = ZenreTraFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(zenreTraFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(list, "submittedQuestions");
                // An empty list shows the guidelines block and the KYC instruction text. A
                // non-empty list hides the guidelines and uses the plain forgot-MPIN instruction.
                // For example, one submitted question gives GONE plus
                // label_forgot_mpin_instruction.
                boolean hasQuestions = !list.isEmpty();
                View group = ((FragmentZenreTraBinding) zenreTraFragment.getBinding()).llGuidelines;
                Intrinsics.checkNotNullExpressionValue(group, "viewBinding.groupIdsGuidelines");
                group.setVisibility(!hasQuestions ? 0 : gone);
                ((FragmentZenreTraBinding) zenreTraFragment.getBinding()).tvInstruction.setText(hasQuestions ? zenreTraFragment.getString(R.string.label_forgot_mpin_instruction) : zenreTraFragment.getString(R.string.label_forgot_mpin_kyc_instruction));
                return;
            }
            case 14: {
                LoginFragment loginFragment = (LoginFragment) this.target;
                String message = (String) obj;
                int defaultFlag = LoginFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                // An empty string is skipped, so an emitted "" shows nothing. A non-empty message
                // shows a long toast (duration 1).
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
                // true shows the dialog held in logoutProgressDialog and false dismisses it. Both
                // branches fetch it through getValue(), so they act on what that holder returns.
                if (showing.booleanValue()) {
                    ((Dialog) mpinLoginFragment.logoutProgressDialog.getValue()).show();
                } else {
                    ((Dialog) mpinLoginFragment.logoutProgressDialog.getValue()).dismiss();
                }
                return;
            }
            case 16: {
                RegisterMobileNumberFragment registerMobileNumberFragment = (RegisterMobileNumberFragment) this.target;
                String message = (String) obj;
                int defaultInt = RegisterMobileNumberFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(registerMobileNumberFragment, "this$0");
                // Unlike kind 14 there is no emptiness check, so every emitted string is passed to
                // a long toast.
                Toast.makeText(registerMobileNumberFragment.requireContext(), message, 1).show();
                return;
            }
            case 17: {
                SetupMpinFragment setupMpinFragment = (SetupMpinFragment) this.target;
                Boolean updated = (Boolean) obj;
                int defaultFlag = SetupMpinFragment.defaultFlag;
                Intrinsics.checkNotNullParameter(setupMpinFragment, "this$0");
                // The emitted Boolean is never read; the next step comes from the AuthFlow in the
                // navigation arguments. Register navigates to the KYC prompt, Reset shows a
                // confirmation dialog, and any other flow does nothing.
                AuthFlow flow = setupMpinFragment.getNavArgs().getData();
                if (flow instanceof AuthFlow.Register) {
                    CommonUtils.navigate(setupMpinFragment, new ActionOnlyNavDirections(R.id.action_setupMpinFragment_to_kycPromptFragment));
                } else if (flow instanceof AuthFlow.Reset) {
                    Context requireContext = setupMpinFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    Integer valueOf = Integer.valueOf((int) R.drawable.ic_checked);
                    String title = setupMpinFragment.getString(R.string.label_mpin_updated);
                    String message = setupMpinFragment.getString(R.string.label_you_can_use_mpin);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.label_you_can_use_mpin)");
                    String proceedLabel = setupMpinFragment.getString(R.string.label_proceed);
                    Intrinsics.checkNotNullExpressionValue(proceedLabel, "getString(R.string.label_proceed)");
                    // The dialog shows the checked icon, the MPIN-updated title and message, and a
                    // Proceed button. Clicks on that button go to a ButtonClickRouter built from
                    // this fragment and 7. The remaining arguments are passed exactly as written.
                    DialogUtils.createDialogWithImage(requireContext, valueOf, title, message, proceedLabel, null, false, new com.prinovo.faceliveness.ui.ButtonClickRouter(setupMpinFragment, 7), null, null, true, true, false, false, 6576);
                }
                return;
            }
            case 18: {
                TermsOfServiceFragment termsOfServiceFragment = (TermsOfServiceFragment) this.target;
                Boolean showing = (Boolean) obj;
                int defaultIndex = TermsOfServiceFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(termsOfServiceFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(showing, "it");
                // Mirrors kind 15 for loadingDialog: true shows it and false dismisses it.
                if (showing.booleanValue()) {
                    ((Dialog) termsOfServiceFragment.loadingDialog.getValue()).show();
                } else {
                    ((Dialog) termsOfServiceFragment.loadingDialog.getValue()).dismiss();
                }
                return;
            }
            case 19: {
                BankOptionsFragment bankOptionsFragment = (BankOptionsFragment) this.target;
                String message = (String) obj;
                int defaultValue = BankOptionsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(bankOptionsFragment, "this$0");
                // As in kind 16, every emitted string is toasted, with no check for an empty
                // message.
                Toast.makeText(bankOptionsFragment.requireContext(), message, 1).show();
                return;
            }
            case 21: {
                CashInFragment cashInFragment = (CashInFragment) this.target;
                String message = (String) obj;
                int defaultValue = CashInFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(cashInFragment, "this$0");
                Context requireContext = cashInFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                // The message is shown first, and then the view model reloads using the current
                // channel's code. So each emitted message also starts a fresh load for the same
                // channel.
                ToastUtils.show(requireContext, message);
                cashInFragment.getViewModel().reload(cashInFragment.getChannel().getCode());
                return;
            }
            case 22: {
                WebViewFragment webViewFragment = (WebViewFragment) this.target;
                String message = (String) obj;
                int defaultArgIndex = WebViewFragment.DEFAULT_ARG_INDEX;
                Intrinsics.checkNotNullParameter(webViewFragment, "this$0");
                Context requireContext = webViewFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                // Only shows the message; unlike kind 21, nothing is reloaded.
                ToastUtils.show(requireContext, message);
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
                // Unlike kinds 23 and 25, the message goes through DialogUtils.showMessage rather
                // than createDialogWithImage.
                DialogUtils.showMessage(requireContext, message);
                return;
            }
            case 25: {
                LinkAccountSelectionFragment linkAccountSelectionFragment = (LinkAccountSelectionFragment) this.target;
                String message = (String) obj;
                int defaultIndex = LinkAccountSelectionFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(linkAccountSelectionFragment, "this$0");
                Context requireContext = linkAccountSelectionFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                Intrinsics.checkNotNullExpressionValue(message, "it");
                String okLabel = linkAccountSelectionFragment.getString(R.string.label_ok);
                Intrinsics.checkNotNullExpressionValue(okLabel, "getString(net.example.core.R.string.label_ok)");
                // Unlike kind 23, the dialog is not stored on the fragment. Its OK button uses the
                // shared CashInNavigationClickListener.LINK_ACCOUNT_INSTANCE rather than a
                // listener tied to this fragment.
                DialogUtils.createDialogWithImage(requireContext, null, null, message, okLabel, null, false, CashInNavigationClickListener.LINK_ACCOUNT_INSTANCE, null, null, true, true, false, false, 6579);
                return;
            }
            case 26: {
                CashOutCategoriesFragment cashOutCategoriesFragment = (CashOutCategoriesFragment) this.target;
                Boolean visible = (Boolean) obj;
                int defaultIndex = CashOutCategoriesFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cashOutCategoriesFragment, "this$0");
                MaterialTextView materialTextView = ((FragmentCashOutCategoriesBinding) cashOutCategoriesFragment.getBinding()).incRemittance.viewAll;
                // The visibility of the remittance view-all text is handed to VisibilityHelper,
                // along with the emitted Boolean, two label strings, and the same view passed
                // twice.
                VisibilityHelper.applyVisibility(materialTextView, "viewBinding.incRemittance.tvViewAll", visible, "it", materialTextView);
                return;
            }
            default: {
                // Any kind not matched above lands here. The target must therefore be a
                // PendingTransactionsFragment and the value a Boolean.
                PendingTransactionsFragment loadingListFragment = (PendingTransactionsFragment) this.target;
                Boolean loading = (Boolean) obj;
                int defaultPage = PendingTransactionsFragment.defaultPage;
                Intrinsics.checkNotNullParameter(loadingListFragment, "this$0");
                View loadingView = ((FragmentPendingTransactionsBinding) loadingListFragment.getBinding()).pbLoading;
                Intrinsics.checkNotNullExpressionValue(loadingView, "viewBinding.pbLoading");
                Intrinsics.checkNotNullExpressionValue(loading, "it");
                // true shows the progress bar (VISIBLE, 0). false removes it from layout (GONE, 8)
                // rather than leaving empty space.
                loadingView.setVisibility(loading.booleanValue() ? 0 : gone);
                return;
            }
        }
    }
}

/*
 * Reacts to each navigation change in the transaction flow by reconfiguring views of the
 * TransactionActivity binding: the toolbar title, the delete button, the step-wizard container and
 * which of its four step labels is enabled. The destination id picks one branch. Inside the form
 * and summary branches, the service string from getTransactionService picks the title and whether
 * the wizard is visible. Views keep whatever state the previous destination left, so most branches
 * set every view they rely on rather than assuming defaults. After the branch, the root background
 * is recolored, and a SEND_MONEY_QR service hides the wizard whatever the branch did.
 */
package cashin.viewmodel;

import app.binding.ItemDetailBinding;
import app.dialog.DialogUtils;
import app.ui.bindings.FragmentHostBinding;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

import net.dorromex.app.R;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.transaction_form.presentation.TransactionActivity;

/**
 * Updates the toolbar title and the step wizard of the transaction screen for each navigation destination.
 */
public final class TransactionDestinationListener implements NavController.OnDestinationChangedListener {
    /**
     * Supplies the binding, the service and title strings, detailService, resources and theme that
     * the branches read; it is fixed at construction.
     */
    public final TransactionActivity activity;

    /**
     * Keeps the reference given. The listener holds no other state, so it reads everything afresh
     * from the activity on each call.
     */
    public TransactionDestinationListener(TransactionActivity transactionActivity) {
        this.activity = transactionActivity;
    }

    /**
     * All work happens on the views of activity.getBinding(), which is fetched again in each
     * branch and in the trailing steps rather than cached.
     */
    @Override
    public final void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        int intValue = TransactionActivity.DEFAULT_STATE;
        // Both checks throw before any view is touched if the activity or the destination is null.
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(navDestination, "destination");
        // The destination id selects at most one branch below; an id that none of them matches
        // skips straight to the background and SEND_MONEY_QR steps.
        int i = navDestination.getId();
        if (i == R.id.transactionFormFragment) {
            // contentBinding is the included toolbar layout: its dividerView is cast to
            // MaterialToolbar for the title, and its valueView to AppCompatImageView for the
            // delete button.
            FragmentHostBinding transactionActivity = this.activity.getBinding();
            ItemDetailBinding bindingInObject = transactionActivity.contentBinding;
            // Only PAY_BILLS_FROM_FAVOURITE shows the delete button; every other service hides it,
            // so a button shown for an earlier service does not linger.
            if (Intrinsics.areEqual(this.activity.getTransactionService(), TransactionType.PAY_BILLS_FROM_FAVOURITE.name())) {
                AppCompatImageView deleteBtn = (AppCompatImageView) bindingInObject.valueView;
                Intrinsics.checkNotNullExpressionValue(deleteBtn, "deleteButton");
                DialogUtils.show(deleteBtn);
            } else {
                AppCompatImageView deleteBtn = (AppCompatImageView) bindingInObject.valueView;
                Intrinsics.checkNotNullExpressionValue(deleteBtn, "deleteButton");
                DialogUtils.gone(deleteBtn);
            }
            Toolbar hintView = (MaterialToolbar) transactionActivity.contentBinding.dividerView;
            // The title is chosen in three tiers: send-money services, then cash-out services,
            // then a check on detailService for everything else.
            String transactionService = this.activity.getTransactionService();
            String string;
            // The ternary chain a ? true : b ? true : c acts as an OR over the three names. For
            // example, CASH_OUT_PARTNER misses this test, matches the next one and gets
            // title_cash_out_via_s filled with getTransactionTitle().
            if (Intrinsics.areEqual(transactionService, TransactionType.SEND_MONEY_REMITTANCE.name()) ? true : Intrinsics.areEqual(transactionService, TransactionType.SEND_MONEY_BANK.name()) ? true : Intrinsics.areEqual(transactionService, TransactionType.SEND_MONEY_EWALLET.name())) {
                string = this.activity.getString(R.string.title_send_money_to_s, this.activity.getTransactionTitle());
            } else if (Intrinsics.areEqual(transactionService, TransactionType.CASH_OUT_BANK.name()) ? true : Intrinsics.areEqual(transactionService, TransactionType.CASH_OUT_PARTNER.name()) ? true : Intrinsics.areEqual(transactionService, TransactionType.CASH_OUT_REMITTANCE.name())) {
                string = this.activity.getString(R.string.title_cash_out_via_s, this.activity.getTransactionTitle());
            } else {
                String detailService = this.activity.detailService;
                // detailService is read as a raw field. If it was never assigned,
                // throwUninitializedPropertyAccessException throws, so any service outside the six
                // above needs detailService set before the form is reached. The throw null after
                // it is never reached.
                if (detailService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("detailService");
                    throw null;
                }
                // A detailService of exactly "SEND_MONEY" gives the plain send-money title; any
                // other value falls back to the unformatted transaction title.
                string = Intrinsics.areEqual(detailService, "SEND_MONEY") ? this.activity.getString(R.string.title_send_money) : this.activity.getTransactionTitle();
            }
            hintView.setTitle(string);
            String currentService = this.activity.getTransactionService();
            // Nine new-account, edit-account and add-favourite services hide the wizard, PAY_QR
            // shows it without the verify label, and every other service shows it whole.
            if (Intrinsics.areEqual(currentService, TransactionType.SEND_MONEY_EDIT_ACCOUNT.name()) ? true : Intrinsics.areEqual(currentService, TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name()) ? true : Intrinsics.areEqual(currentService, TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name()) ? true : Intrinsics.areEqual(currentService, TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name()) ? true : Intrinsics.areEqual(currentService, TransactionType.SEND_MONEY_NEW_ACCOUNT.name()) ? true : Intrinsics.areEqual(currentService, TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name()) ? true : Intrinsics.areEqual(currentService, TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name()) ? true : Intrinsics.areEqual(currentService, TransactionType.BILLER_ADD_FAVOURITE.name()) ? true : Intrinsics.areEqual(currentService, TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name())) {
                LinearLayout stepWizardHost = transactionActivity.containerLayout;
                Intrinsics.checkNotNullExpressionValue(stepWizardHost, "llStepWizard");
                DialogUtils.gone(stepWizardHost);
            } else if (Intrinsics.areEqual(currentService, TransactionType.PAY_QR.name())) {
                LinearLayout stepWizardHost = transactionActivity.containerLayout;
                Intrinsics.checkNotNullExpressionValue(stepWizardHost, "llStepWizard");
                DialogUtils.show(stepWizardHost);
                // PAY_QR keeps the wizard visible but removes the verify step label from it.
                MaterialTextView stepVerifyView = transactionActivity.quaternaryText;
                Intrinsics.checkNotNullExpressionValue(stepVerifyView, "tvStepVerify");
                DialogUtils.gone(stepVerifyView);
            } else {
                LinearLayout stepWizardHost = transactionActivity.containerLayout;
                Intrinsics.checkNotNullExpressionValue(stepWizardHost, "llStepWizard");
                DialogUtils.show(stepWizardHost);
            }
            // Only the details label is enabled on the form. Later destinations enable their own
            // step label, so all four flags are set here to clear the state left when navigating
            // back.
            View stepDetailsView = transactionActivity.secondaryText;
            Intrinsics.checkNotNullExpressionValue(stepDetailsView, "tvStepDetails");
            stepDetailsView.setEnabled(true);
            View stepSummaryView = transactionActivity.tertiaryText;
            Intrinsics.checkNotNullExpressionValue(stepSummaryView, "tvStepSummary");
            stepSummaryView.setEnabled(false);
            View stepVerifyView2 = transactionActivity.quaternaryText;
            Intrinsics.checkNotNullExpressionValue(stepVerifyView2, "tvStepVerify");
            stepVerifyView2.setEnabled(false);
            View stepConfirmationView = transactionActivity.primaryText;
            Intrinsics.checkNotNullExpressionValue(stepConfirmationView, "tvStepConfirmation");
            stepConfirmationView.setEnabled(false);
            // The receipt branch hides the toolbar, so the form shows it again explicitly.
            MaterialToolbar toolbarContainer = (MaterialToolbar) transactionActivity.contentBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(toolbarContainer, "includeToolbar.toolbar");
            DialogUtils.show(toolbarContainer);
        } else if (i == R.id.sendMoneyNoAccountFragment) {
            FragmentHostBinding transactionActivity2 = this.activity.getBinding();
            ((MaterialToolbar) transactionActivity2.contentBinding.dividerView).setTitle(this.activity.getString(R.string.title_send_money_to_s, this.activity.getTransactionTitle()));
            LinearLayout stepWizardHost = transactionActivity2.containerLayout;
            Intrinsics.checkNotNullExpressionValue(stepWizardHost, "llStepWizard");
            DialogUtils.gone(stepWizardHost);
        } else if (i == R.id.rfidLearnWhereFragment) {
            FragmentHostBinding transactionActivity3 = this.activity.getBinding();
            ((MaterialToolbar) transactionActivity3.contentBinding.dividerView).setTitle(this.activity.getString(R.string.title_where_to_use_rfid));
            LinearLayout stepWizardHost = transactionActivity3.containerLayout;
            Intrinsics.checkNotNullExpressionValue(stepWizardHost, "llStepWizard");
            DialogUtils.invisible(stepWizardHost);
        } else if (i == R.id.transactionSummaryFragment) {
            FragmentHostBinding transactionActivity4 = this.activity.getBinding();
            String transactionService = this.activity.getTransactionService();
            // Four new-account services hide the wizard and use the add-new-account title; every
            // other service shows the wizard with the summary title.
            if (Intrinsics.areEqual(transactionService, TransactionType.SEND_MONEY_NEW_ACCOUNT.name()) ? true : Intrinsics.areEqual(transactionService, TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name()) ? true : Intrinsics.areEqual(transactionService, TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name()) ? true : Intrinsics.areEqual(transactionService, TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name())) {
                LinearLayout stepWizardHost2 = transactionActivity4.containerLayout;
                Intrinsics.checkNotNullExpressionValue(stepWizardHost2, "llStepWizard");
                DialogUtils.gone(stepWizardHost2);
                ((MaterialToolbar) transactionActivity4.contentBinding.dividerView).setTitle(this.activity.getString(R.string.label_add_new_account));
            } else {
                LinearLayout stepWizardHost2 = transactionActivity4.containerLayout;
                Intrinsics.checkNotNullExpressionValue(stepWizardHost2, "llStepWizard");
                DialogUtils.show(stepWizardHost2);
                ((MaterialToolbar) transactionActivity4.contentBinding.dividerView).setTitle(this.activity.getString(R.string.title_transaction_summary));
            }
            // Summary is the active step whether or not the wizard is visible, so coming back from
            // verify re-enables this label and disables verify.
            View stepDetailsView2 = transactionActivity4.secondaryText;
            Intrinsics.checkNotNullExpressionValue(stepDetailsView2, "tvStepDetails");
            stepDetailsView2.setEnabled(false);
            View stepSummaryView2 = transactionActivity4.tertiaryText;
            Intrinsics.checkNotNullExpressionValue(stepSummaryView2, "tvStepSummary");
            stepSummaryView2.setEnabled(true);
            View stepVerifyView3 = transactionActivity4.quaternaryText;
            Intrinsics.checkNotNullExpressionValue(stepVerifyView3, "tvStepVerify");
            stepVerifyView3.setEnabled(false);
            View stepConfirmationView2 = transactionActivity4.primaryText;
            Intrinsics.checkNotNullExpressionValue(stepConfirmationView2, "tvStepConfirmation");
            stepConfirmationView2.setEnabled(false);
            MaterialToolbar toolbarContainer2 = (MaterialToolbar) transactionActivity4.contentBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(toolbarContainer2, "includeToolbar.toolbar");
            DialogUtils.show(toolbarContainer2);
        } else if (i == R.id.transactionVerifyMPINFragment) {
            FragmentHostBinding transactionActivity5 = this.activity.getBinding();
            ((MaterialToolbar) transactionActivity5.contentBinding.dividerView).setTitle(this.activity.getString(R.string.title_verify_mpin));
            transactionActivity5.quaternaryText.setText(this.activity.getString(R.string.label_step_mpin));
            View stepDetailsView3 = transactionActivity5.secondaryText;
            Intrinsics.checkNotNullExpressionValue(stepDetailsView3, "tvStepDetails");
            stepDetailsView3.setEnabled(false);
            View stepSummaryView3 = transactionActivity5.tertiaryText;
            Intrinsics.checkNotNullExpressionValue(stepSummaryView3, "tvStepSummary");
            stepSummaryView3.setEnabled(false);
            View stepVerifyView4 = transactionActivity5.quaternaryText;
            Intrinsics.checkNotNullExpressionValue(stepVerifyView4, "tvStepVerify");
            // Verify is the active step for both MPIN and OTP entry.
            stepVerifyView4.setEnabled(true);
            View stepConfirmationView3 = transactionActivity5.primaryText;
            Intrinsics.checkNotNullExpressionValue(stepConfirmationView3, "tvStepConfirmation");
            stepConfirmationView3.setEnabled(false);
            LinearLayout stepWizardHost3 = transactionActivity5.containerLayout;
            Intrinsics.checkNotNullExpressionValue(stepWizardHost3, "llStepWizard");
            DialogUtils.show(stepWizardHost3);
            MaterialToolbar toolbarContainer3 = (MaterialToolbar) transactionActivity5.contentBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(toolbarContainer3, "includeToolbar.toolbar");
            DialogUtils.show(toolbarContainer3);
        } else if (i == R.id.transactionVerifyOTPFragment) {
            // Same step layout as the MPIN branch; the two differ only in the title and the verify
            // label text.
            FragmentHostBinding transactionActivity6 = this.activity.getBinding();
            ((MaterialToolbar) transactionActivity6.contentBinding.dividerView).setTitle(this.activity.getString(R.string.title_verify_otp));
            transactionActivity6.quaternaryText.setText(this.activity.getString(R.string.label_step_otp));
            View stepDetailsView4 = transactionActivity6.secondaryText;
            Intrinsics.checkNotNullExpressionValue(stepDetailsView4, "tvStepDetails");
            stepDetailsView4.setEnabled(false);
            View stepSummaryView4 = transactionActivity6.tertiaryText;
            Intrinsics.checkNotNullExpressionValue(stepSummaryView4, "tvStepSummary");
            stepSummaryView4.setEnabled(false);
            View stepVerifyView5 = transactionActivity6.quaternaryText;
            Intrinsics.checkNotNullExpressionValue(stepVerifyView5, "tvStepVerify");
            stepVerifyView5.setEnabled(true);
            View stepConfirmationView4 = transactionActivity6.primaryText;
            Intrinsics.checkNotNullExpressionValue(stepConfirmationView4, "tvStepConfirmation");
            stepConfirmationView4.setEnabled(false);
            LinearLayout stepWizardHost4 = transactionActivity6.containerLayout;
            Intrinsics.checkNotNullExpressionValue(stepWizardHost4, "llStepWizard");
            DialogUtils.show(stepWizardHost4);
            MaterialToolbar toolbarContainer4 = (MaterialToolbar) transactionActivity6.contentBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(toolbarContainer4, "includeToolbar.toolbar");
            DialogUtils.show(toolbarContainer4);
        } else if (i == R.id.transactionWebViewFragment) {
            FragmentHostBinding transactionActivity7 = this.activity.getBinding();
            ((MaterialToolbar) transactionActivity7.contentBinding.dividerView).setTitle(this.activity.getString(R.string.title_cash_in_via_bank));
            transactionActivity7.quaternaryText.setText(this.activity.getString(R.string.label_step_otp));
            View stepDetailsView5 = transactionActivity7.secondaryText;
            Intrinsics.checkNotNullExpressionValue(stepDetailsView5, "tvStepDetails");
            stepDetailsView5.setEnabled(false);
            View stepSummaryView5 = transactionActivity7.tertiaryText;
            Intrinsics.checkNotNullExpressionValue(stepSummaryView5, "tvStepSummary");
            stepSummaryView5.setEnabled(false);
            View stepVerifyView6 = transactionActivity7.quaternaryText;
            Intrinsics.checkNotNullExpressionValue(stepVerifyView6, "tvStepVerify");
            stepVerifyView6.setEnabled(false);
            View stepConfirmationView5 = transactionActivity7.primaryText;
            Intrinsics.checkNotNullExpressionValue(stepConfirmationView5, "tvStepConfirmation");
            stepConfirmationView5.setEnabled(true);
            LinearLayout stepWizardHost5 = transactionActivity7.containerLayout;
            Intrinsics.checkNotNullExpressionValue(stepWizardHost5, "llStepWizard");
            DialogUtils.gone(stepWizardHost5);
            MaterialToolbar toolbarContainer5 = (MaterialToolbar) transactionActivity7.contentBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(toolbarContainer5, "includeToolbar.toolbar");
            DialogUtils.show(toolbarContainer5);
        } else if (i == R.id.transactionReceiptFragment) {
            FragmentHostBinding transactionActivity8 = this.activity.getBinding();
            ((MaterialToolbar) transactionActivity8.contentBinding.dividerView).setTitle(this.activity.getString(R.string.title_transaction_receipt));
            transactionActivity8.quaternaryText.setText(this.activity.getString(R.string.label_step_otp));
            View stepDetailsView6 = transactionActivity8.secondaryText;
            Intrinsics.checkNotNullExpressionValue(stepDetailsView6, "tvStepDetails");
            stepDetailsView6.setEnabled(false);
            View stepSummaryView6 = transactionActivity8.tertiaryText;
            Intrinsics.checkNotNullExpressionValue(stepSummaryView6, "tvStepSummary");
            stepSummaryView6.setEnabled(false);
            View stepVerifyView7 = transactionActivity8.quaternaryText;
            Intrinsics.checkNotNullExpressionValue(stepVerifyView7, "tvStepVerify");
            stepVerifyView7.setEnabled(false);
            View stepConfirmationView6 = transactionActivity8.primaryText;
            Intrinsics.checkNotNullExpressionValue(stepConfirmationView6, "tvStepConfirmation");
            stepConfirmationView6.setEnabled(true);
            LinearLayout stepWizardHost6 = transactionActivity8.containerLayout;
            Intrinsics.checkNotNullExpressionValue(stepWizardHost6, "llStepWizard");
            DialogUtils.gone(stepWizardHost6);
            MaterialToolbar toolbarContainer6 = (MaterialToolbar) transactionActivity8.contentBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(toolbarContainer6, "includeToolbar.toolbar");
            DialogUtils.gone(toolbarContainer6);
        } else if (i == R.id.addFavoriteBillerFormFragment) {
            // Uses the transaction title unformatted, hides the wizard and marks confirmation as
            // the active step.
            FragmentHostBinding transactionActivity9 = this.activity.getBinding();
            ((MaterialToolbar) transactionActivity9.contentBinding.dividerView).setTitle(this.activity.getTransactionTitle());
            transactionActivity9.quaternaryText.setText(this.activity.getString(R.string.label_step_otp));
            View stepDetailsView7 = transactionActivity9.secondaryText;
            Intrinsics.checkNotNullExpressionValue(stepDetailsView7, "tvStepDetails");
            stepDetailsView7.setEnabled(false);
            View stepSummaryView7 = transactionActivity9.tertiaryText;
            Intrinsics.checkNotNullExpressionValue(stepSummaryView7, "tvStepSummary");
            stepSummaryView7.setEnabled(false);
            View stepVerifyView8 = transactionActivity9.quaternaryText;
            Intrinsics.checkNotNullExpressionValue(stepVerifyView8, "tvStepVerify");
            stepVerifyView8.setEnabled(false);
            View stepConfirmationView7 = transactionActivity9.primaryText;
            Intrinsics.checkNotNullExpressionValue(stepConfirmationView7, "tvStepConfirmation");
            stepConfirmationView7.setEnabled(true);
            LinearLayout stepWizardHost7 = transactionActivity9.containerLayout;
            Intrinsics.checkNotNullExpressionValue(stepWizardHost7, "llStepWizard");
            DialogUtils.gone(stepWizardHost7);
            MaterialToolbar toolbarContainer7 = (MaterialToolbar) transactionActivity9.contentBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(toolbarContainer7, "includeToolbar.toolbar");
            DialogUtils.show(toolbarContainer7);
        } else if (i == R.id.transactionInstructionFragment) {
            FragmentHostBinding transactionActivity10 = this.activity.getBinding();
            LinearLayout stepWizardHost8 = transactionActivity10.containerLayout;
            Intrinsics.checkNotNullExpressionValue(stepWizardHost8, "llStepWizard");
            DialogUtils.gone(stepWizardHost8);
            ((MaterialToolbar) transactionActivity10.contentBinding.dividerView).setTitle(this.activity.getString(R.string.label_transaction_details));
            MaterialToolbar toolbarContainer8 = (MaterialToolbar) transactionActivity10.contentBinding.dividerView;
            Intrinsics.checkNotNullExpressionValue(toolbarContainer8, "includeToolbar.toolbar");
            DialogUtils.show(toolbarContainer8);
        }
        // Runs for every destination, matched or not: grey9 on the summary screen and white on all
        // others. The color is resolved through the activity theme, so the grey does not stay
        // after leaving the summary.
        this.activity.getBinding().rootView.setBackgroundColor(this.activity.getResources()
                .getColor(navDestination.getId() == R.id.transactionSummaryFragment ? R.color.grey9 : R.color.white, this.activity.getTheme()));
        // Checked last so it overrides any branch that showed the wizard. For example,
        // SEND_MONEY_QR on the summary destination shows the wizard in the else branch, and then
        // this step hides it.
        if (Intrinsics.areEqual(this.activity.getTransactionService(), TransactionType.SEND_MONEY_QR.name())) {
            LinearLayout stepWizardHost9 = this.activity.getBinding().containerLayout;
            Intrinsics.checkNotNullExpressionValue(stepWizardHost9, "viewBinding.llStepWizard");
            DialogUtils.gone(stepWizardHost9);
        }
    }
}

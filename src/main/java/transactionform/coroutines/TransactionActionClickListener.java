/*
 * Dispatches clicks on the transaction form fragment by a type code. Type 0 is the main action and
 * branches on the form's transaction type. Saved-account edit types open a delete confirmation
 * wired to SelectFavoriteClickListener and TransactionFormClickListener, and cash-out bank and
 * partner types show cash-out options. Cash-out remittance builds a numbered instructions dialog
 * from the merchant's steps, and every other type navigates to the form state's destination. Type
 * 1 dismisses the close-app dialog, and any other type deletes the favourite biller named in the
 * form state after setting the view model to loading.
 */
package transactionform.coroutines;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding2.InstructionBinding;
import app.dialog.DialogUtils;
import app.ui.ImageLoader;
import app.util.CommonUtils;
import net.dorromex.app.R;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.core.domain.InstructionStep;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;

public final class TransactionActionClickListener implements View.OnClickListener {
    public final TransactionFormFragment fragment;
    public final int type;

    public TransactionActionClickListener(TransactionFormFragment transactionFormFragment, int type) {
        this.type = type;
        this.fragment = transactionFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        TransactionFormFragment transactionFormFragment = this.fragment;
        switch (type) {
            case 0: {
                int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionFormFragment, "this$0");
                String transactionType = transactionFormFragment.getFormState().transactionType;
                // The four SEND_MONEY_EDIT_ACCOUNT variants share the delete flow. Matching
                // compares enum names with the string in the form state, so a null type matches no
                // branch and falls to destination navigation.
                if (kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.SEND_MONEY_EDIT_ACCOUNT.name())
                        || kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name())
                        || kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name())
                        || kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name())) {
                    Merchant merchant = transactionFormFragment.getMerchant();
                    // A missing merchant gives id 0, and that id is still passed to the delete
                    // handler.
                    int merchantId = merchant != null ? merchant.getId() : 0;
                    StringBuilder builder = new StringBuilder().append("Are you sure you want to delete saved ");
                    Merchant savedMerchant = transactionFormFragment.getMerchant();
                    // For a merchant named Savings the message reads Are you sure you want to
                    // delete saved Savings?
                    String message = builder.append(savedMerchant != null ? savedMerchant.getName() : null).append('?').toString();
                    Context context = transactionFormFragment.requireContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    Integer icon = R.drawable.ic_delete_icon;
                    // The confirm button runs SelectFavoriteClickListener with the merchant id.
                    // The cancel button runs TransactionFormClickListener type 0, which dismisses
                    // logoutConfirmDialog. The new dialog is stored in that field before show, so
                    // cancel can find it.
                    String deleteLabel = transactionFormFragment.getString(R.string.sendmoney_delete);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(deleteLabel, "getString(net.dorromex.ui\u2026.string.sendmoney_delete)");
                    (transactionFormFragment.logoutConfirmDialog = DialogUtils.createDialog(context, icon, "Delete Account",
                            message, deleteLabel, transactionFormFragment.getString(R.string.label_cancel), true,
                            new SelectFavoriteClickListener(transactionFormFragment, merchantId),
                            new TransactionFormClickListener(transactionFormFragment, 0), null, false, false, false,
                            false, 7936)).show();
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.CASH_OUT_BANK.name())
                        || kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.CASH_OUT_PARTNER.name())) {
                    // Bank and partner cash-out take the same path, with a new empty list on each
                    // click.
                    transactionFormFragment.showCashOutOptions(true, new ArrayList<>());
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(transactionType, TransactionType.CASH_OUT_REMITTANCE.name())) {
                    Merchant merchant = transactionFormFragment.getMerchant();
                    // With no merchant, or with null or empty instruction steps, nothing is shown
                    // and the click does nothing.
                    if (merchant != null) {
                        List<InstructionStep> instructionSteps = merchant.getInstructionSteps();
                        if (instructionSteps != null && !instructionSteps.isEmpty()) {
                            ArrayList visibleSteps = new ArrayList<>();
                            // Steps whose display text is null, empty or only whitespace are
                            // dropped before numbering, so numbers stay consecutive, e.g. steps A,
                            // blank, B become 1 A and 2 B.
                            for (InstructionStep step : instructionSteps) {
                                String display = step.getDisplay();
                                if (display != null && !kotlin.text.StringsKt.isBlank(display)) {
                                    visibleSteps.add(step);
                                }
                            }
                            // The list is sized to the visible-step count because visibleSteps is
                            // a collection; 10 is only the fallback capacity for non-collections.
                            ArrayList stepViews = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(visibleSteps, 10));
                            int index = 0;
                            for (Object item : visibleSteps) {
                                int number = index + 1;
                                // Index overflow guard of an indexed loop
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                InstructionStep step = (InstructionStep) item;
                                // A new binding is inflated for each step with no parent; the step
                                // views are attached to the dialog's step layout later.
                                InstructionBinding binding = InstructionBinding.inflate(
                                        LayoutInflater.from(transactionFormFragment.requireContext()));
                                Context context = transactionFormFragment.requireContext();
                                // Green is resolved for each step from the current context and is
                                // applied to both connectors and the number badge.
                                ColorStateList green = ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(context, R.color.green));
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(green, "valueOf(ContextCompat.ge\u2026sy.ui_lib.R.color.green))");
                                TextView stepNumber = (MaterialTextView) binding.stepNumberText;
                                // The shown number is one-based, taken from index + 1.
                                String numberText = String.format("%d", Arrays.copyOf(new Object[]{Integer.valueOf(number)}, 1));
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(numberText, "format(format, *args)");
                                stepNumber.setText(numberText);
                                TextView stepText = (MaterialTextView) binding.instructionsText;
                                String display = step.getDisplay();
                                // Display text is parsed as HTML in legacy mode and trimmed of
                                // surrounding whitespace before it is shown.
                                stepText.setText(display != null ? kotlin.text.StringsKt.trim(androidx.core.text.HtmlCompat.fromHtml(display, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY)) : null);
                                View connectorTop = (View) binding.connectorTop;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(connectorTop, "binding.connectorTop");
                                // The top connector hides on the first step and the bottom one on
                                // the last. With three steps, step 1 shows only the bottom, step 2
                                // both and step 3 only the top; a single step shows neither.
                                DialogUtils.setVisible(connectorTop, index != 0);
                                View connectorBottom = (View) binding.connectorBottom;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(connectorBottom, "binding.connectorBottom");
                                DialogUtils.setVisible(connectorBottom, index != visibleSteps.size() - 1);
                                ((View) binding.connectorTop).setBackgroundTintList(green);
                                ((View) binding.connectorBottom).setBackgroundTintList(green);
                                ((MaterialTextView) binding.stepNumberText).setBackgroundTintList(green);
                                stepViews.add(binding.getRoot());
                                // Moving index to number keeps index as the zero-based position of
                                // the next step.
                                index = number;
                            }
                            Dialog dialog = new Dialog(transactionFormFragment.requireContext());
                            View dialogView = LayoutInflater.from(transactionFormFragment.requireContext())
                                    .inflate(R.layout.dialog_cash_out_instructions, null, false);
                            // missingId tracks the view being looked up, and each successful
                            // lookup moves it to the next id, so a null lookup reports the right
                            // view.
                            int missingId = R.id.btn_got_it;
                            Button gotItButton = (Button) CommonUtils.findChildViewById(dialogView, R.id.btn_got_it);
                            if (gotItButton != null) {
                                missingId = R.id.iv_logo;
                                AppCompatImageView logoView = (AppCompatImageView) CommonUtils.findChildViewById(dialogView, R.id.iv_logo);
                                if (logoView != null) {
                                    missingId = R.id.ll_steps;
                                    LinearLayout stepsLayout = (LinearLayout) CommonUtils.findChildViewById(dialogView, R.id.ll_steps);
                                    if (stepsLayout != null) {
                                        missingId = R.id.tv_sub_title;
                                        // The subtitle must exist, but it is not used after this
                                        // check.
                                        if ((AppCompatTextView) CommonUtils.findChildViewById(dialogView, R.id.tv_sub_title) != null) {
                                            missingId = R.id.tv_title;
                                            TextView titleView = (MaterialTextView) CommonUtils.findChildViewById(dialogView, R.id.tv_title);
                                            if (titleView != null) {
                                                // The dialog layout's root is cast to RelativeLayout
                                                // and later becomes the dialog's content.
                                                RelativeLayout rootLayout = (RelativeLayout) dialogView;
                                                Merchant logoMerchant = transactionFormFragment.getMerchant();
                                                // Loads the merchant logo URL into the logo view,
                                                // passing the placeholder drawable in both drawable
                                                // slots; a null merchant passes a null URL.
                                                ImageLoader.INSTANCE.loadUrl(logoMerchant != null ? logoMerchant.getLogo() : null,
                                                        logoView, R.drawable.ic_placeholder, R.drawable.ic_placeholder, null, null);
                                                Object[] titleArgs = new Object[2];
                                                Merchant titleMerchant = transactionFormFragment.getMerchant();
                                                String name;
                                                // A null merchant or name becomes an empty string.
                                                // For a merchant named Shop, the title is Shop, a
                                                // space, then the cash-out label.
                                                if (titleMerchant == null || (name = titleMerchant.getName()) == null) {
                                                    name = "";
                                                }
                                                titleArgs[0] = name;
                                                titleArgs[1] = transactionFormFragment.getString(R.string.label_cash_out);
                                                String title = String.format("%s %s", Arrays.copyOf(titleArgs, 2));
                                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "format(format, *args)");
                                                titleView.setText(title);
                                                // Step views are added in visible-step order, so the
                                                // numbers run from top to bottom.
                                                for (ConstraintLayout stepView : (ArrayList<ConstraintLayout>) stepViews) {
                                                    stepsLayout.addView(stepView);
                                                }
                                                // The got-it button only dismisses the dialog;
                                                // setCancelable below also lets the back key close
                                                // it.
                                                gotItButton.setOnClickListener(v -> dialog.dismiss());
                                                dialog.setContentView(rootLayout);
                                                dialog.setCancelable(true);
                                                Window window = dialog.getWindow();
                                                if (window != null) {
                                                    // Color 0 is fully transparent ARGB, so the dialog
                                                    // window draws no background of its own behind the
                                                    // layout.
                                                    window.setBackgroundDrawable(new ColorDrawable(0));
                                                }
                                                dialog.show();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                            // Reached only when a required view lookup returned null; the
                            // exception message carries that view's resource name.
                            String resourceName = dialogView.getResources().getResourceName(missingId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                } else {
                    // Any other transaction type navigates to the destination stored in the form
                    // state; a null destination makes the click do nothing.
                    String destination = transactionFormFragment.getFormState().destination;
                    if (destination != null) {
                        CommonUtils.navigate(transactionFormFragment, new TransactionFormDirections(destination));
                    }
                }
                break;
            }
            case 1: {
                // Type 1 throws if the close-app dialog was never created.
                Dialog closeAppDialog = transactionFormFragment.closeAppDialog;
                if (closeAppDialog == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("closeAppDialog");
                    throw null;
                }
                closeAppDialog.dismiss();
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transactionFormFragment, "this$0");
                int defaultIndex = TransactionFormFragment.DEFAULT_INDEX;
                // The favourite biller id comes from the form state's merchant, not from
                // getMerchant; a missing merchant sends id 0.
                Merchant favoriteMerchant = transactionFormFragment.getFormState().merchant;
                int favoriteBillerId = favoriteMerchant != null ? favoriteMerchant.getFavoriteBillerId() : 0;
                TransactionFormViewModel transactionFormViewModelVm = transactionFormFragment.vm();
                // Loading is set to true before the delete request is issued.
                transactionFormViewModelVm.loading.setValue(Boolean.TRUE);
                transactionFormViewModelVm.deleteFavoriteBiller(favoriteBillerId);
                break;
            }
        }
    }
}

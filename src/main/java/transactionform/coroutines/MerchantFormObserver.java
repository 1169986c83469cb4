/*
 * Reacts to observed values for the transaction form screen, with the constructor's mode choosing
 * between two behaviours. Mode 0 dismisses the logout confirmation dialog and finishes the
 * activity. Any other mode expects a Merchant: without form definitions it shows an error dialog,
 * otherwise it copies instruction steps, logo and service from the fragment onto the merchant,
 * renders the form fields into llContent, and adjusts header, logo, support views and labels by
 * service type. Afterwards it shows remarks, attaches an amount watcher, stores the inquiry flag
 * and relabels buttons for edit-account types. The fragment's transactionForms list is handed to
 * renderForms and iterated by the later steps.
 */
package transactionform.coroutines;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import app.dialog.DialogUtils;
import app.form.input.FieldCheckedListener;
import app.form.input.FormViewFactory;
import app.form.input.FormInputsKt;
import app.collections.CollectionUtils;
import net.dorromex.transaction_form.databinding.FragmentTransactionFormBinding;
import app.ui.helpers.FormPresets;
import app.ui.ViewExtensionsKt;
import coroutine.support.TransactionFormUtils;
import net.dorromex.app.R;
import net.dorromex.core.constant.TransactionType;
import net.dorromex.core.data.model.Form;
import net.dorromex.core.data.model.ViewType;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.domain.TransactionForm;
import net.dorromex.transaction_form.presentation.form.TransactionFormAtmFocusListener;
import net.dorromex.transaction_form.presentation.form.TransactionFormBillFocusListener;
import net.dorromex.transaction_form.presentation.form.TransactionFormFragment;
import net.dorromex.ui_lib.views.SupportInformationView;

public final class MerchantFormObserver implements Observer {
    /**
     * Fixed per instance: 0 handles logout, and every other value treats the observed object as a
     * Merchant.
     */
    public final int mode;
    public final TransactionFormFragment fragment;

    public MerchantFormObserver(TransactionFormFragment transactionFormFragment, int mode) {
        this.mode = mode;
        this.fragment = transactionFormFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SupportInformationView supportInformationView;
        switch (this.mode) {
            case 0:
                TransactionFormFragment host = this.fragment;
                // The dialog is dismissed before the activity is finished.
                Dialog dialog = host.logoutConfirmDialog;
                dialog.dismiss();
                host.requireActivity().finish();
                return;
            default:
                TransactionFormFragment fragment = this.fragment;
                Merchant it = (Merchant) obj;
                // The double negation reduces to "the merchant has no form list, or an empty one";
                // in that case nothing is rendered and only the error dialog appears.
                if (!(!(it.getForm() == null || it.getForm().isEmpty()))) {
                    String string = fragment.getString(R.string.error_form_not_available);
                    Context requireContext = fragment.requireContext();
                    String string2 = fragment.getString(R.string.label_go_back);
                    // The go-back button is wired to ExitClickListener with mode 0, and the dialog
                    // is kept on the fragment as formErrorDialog; the remaining arguments are
                    // passed to DialogUtils unchanged.
                    Dialog createDialogWithImage = DialogUtils.createDialogWithImage(requireContext, null, null, string, string2, null, false, new ExitClickListener(fragment, 0), null, null, false, false, false, false, 8115);
                    fragment.formErrorDialog = createDialogWithImage;
                    createDialogWithImage.show();
                } else {
                    // Instruction steps and logo from the fragment replace the merchant's values
                    // only when non-null, while the service is always copied, even when it is
                    // null.
                    List list = fragment.getInstructionSteps();
                    if (list != null) {
                        it.setInstructionSteps(list);
                    }
                    String str = fragment.getTransactionArgs().getLogo();
                    if (str != null) {
                        it.setLogo(str);
                    }
                    String str2 = fragment.getTransactionArgs().getService();
                    it.setService(str2);
                    FragmentTransactionFormBinding formBinding = (FragmentTransactionFormBinding) fragment.getBinding();
                    LinearLayout linearLayout = formBinding.llContent;
                    // This first render happens for every service type; most branches below only
                    // adjust the surrounding views, and two of them render again.
                    FormViewFactory.renderForms(linearLayout, it, fragment.transactionForms, fragment.getFormOptions());
                    // The service string is compared with enum names, and only the first matching
                    // branch runs; a null or unlisted service skips them all and goes straight to
                    // the shared steps after the chain.
                    if (Objects.equals(str2, TransactionType.PAY_BILLS.name())) {
                        List<Form> form = it.getForm();
                        if (form != null) {
                            // The institution id field is appended to the merchant's own form
                            // list, so that list has to accept additions; a null list skips this
                            // and the re-render shows the same fields.
                            form.add(FormPresets.buildInstitutionIdForm(it.getId()));
                        }
                        // Clearing transactionForms and the layout before rendering again keeps
                        // the first pass's inputs out of both, so each field, now including the
                        // institution id, appears once.
                        fragment.transactionForms.clear();
                        linearLayout.removeAllViews();
                        FormViewFactory.renderForms(linearLayout, it, fragment.transactionForms, fragment.getFormOptions());
                        AppCompatImageView ivLogo = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo, it);
                    } else if (Objects.equals(str2, TransactionType.SEND_MONEY_BANK.name()) ? true : Objects.equals(str2, TransactionType.SEND_MONEY_REMITTANCE.name()) ? true : Objects.equals(str2, TransactionType.SEND_MONEY_EWALLET.name())) {
                        MaterialTextView tvHeader = formBinding.tvHeader;
                        // Meralco merchants swap the generic header for the llMeralco block; all
                        // others show tvHeader and hide llMeralco.
                        DialogUtils.setVisibleOrGone(tvHeader, !it.isMeralco());
                        LinearLayout llMeralco = formBinding.llMeralco;
                        DialogUtils.setVisibleOrGone(llMeralco, it.isMeralco());
                        SupportInformationView viewSupport = formBinding.viewSupport;
                        DialogUtils.show(viewSupport);
                        AppCompatImageView ivLogo2 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo2, it);
                    } else if (Objects.equals(str2, TransactionType.BILLER_ADD_FAVOURITE.name())) {
                        // Adding a favourite biller hides the header, support block and container,
                        // leaving only the form and the logo.
                        LinearLayout llHeader = formBinding.llHeader;
                        DialogUtils.gone(llHeader);
                        LinearLayoutCompat supportInformationLayout = formBinding.supportInformationLayout;
                        DialogUtils.gone(supportInformationLayout);
                        ConstraintLayout clContainer = formBinding.clContainer;
                        DialogUtils.gone(clContainer);
                        AppCompatImageView ivLogo3 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo3, it);
                    } else if (Objects.equals(str2, TransactionType.PAY_BILLS_FROM_FAVOURITE.name())) {
                        // Paying from a favourite shows header and support, appends the
                        // institution id field and re-renders as PAY_BILLS does, then turns
                        // tvRfidLearn into a struck-through link with a debounced click handler
                        // and relabels the next button.
                        LinearLayout llHeader2 = formBinding.llHeader;
                        DialogUtils.show(llHeader2);
                        ConstraintLayout clContainer2 = formBinding.clContainer;
                        DialogUtils.gone(clContainer2);
                        LinearLayoutCompat supportInformationLayout2 = formBinding.supportInformationLayout;
                        DialogUtils.show(supportInformationLayout2);
                        List<Form> form2 = it.getForm();
                        if (form2 != null) {
                            form2.add(FormPresets.buildInstitutionIdForm(it.getId()));
                        }
                        MaterialTextView tvHeader2 = formBinding.tvHeader;
                        DialogUtils.show(tvHeader2);
                        fragment.transactionForms.clear();
                        linearLayout.removeAllViews();
                        FormViewFactory.renderForms(linearLayout, it, fragment.transactionForms, fragment.getFormOptions());
                        AppCompatImageView ivLogo4 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo4, it);
                        MaterialTextView tvRfidLearn = formBinding.tvRfidLearn;
                        DialogUtils.show(tvRfidLearn);
                        formBinding.tvRfidLearn.setText(R.string.label_updated_biller);
                        DialogUtils.strikeThrough(tvRfidLearn);
                        formBinding.btnNext.setText(R.string.title_proceed_to_payment);
                        ViewExtensionsKt.setDebouncedClickListener(tvRfidLearn, new FavouriteBillerClickHandler(fragment));
                    } else if (Objects.equals(str2, TransactionType.CASH_IN_REMITTANCE.name())) {
                        LinearLayout llHeader3 = formBinding.llHeader;
                        // invisible hides the header but keeps its space in the layout, unlike
                        // gone.
                        DialogUtils.invisible(llHeader3);
                        AppCompatImageView ivLogo5 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo5, it);
                    } else if (Objects.equals(str2, TransactionType.CASH_IN_BANK.name())) {
                        LinearLayout llHeader4 = formBinding.llHeader;
                        DialogUtils.show(llHeader4);
                        MaterialTextView tvHeader3 = formBinding.tvHeader;
                        DialogUtils.show(tvHeader3);
                        AppCompatImageView ivLogo6 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo6, it);
                        SupportInformationView viewSupport2 = formBinding.viewSupport;
                        DialogUtils.show(viewSupport2);
                    } else if (Objects.equals(str2, TransactionType.SEND_MONEY_MOBILE.name())) {
                        LinearLayout llHeader5 = formBinding.llHeader;
                        DialogUtils.gone(llHeader5);
                        supportInformationView = formBinding.viewSupport;
                        DialogUtils.show(supportInformationView);
                        AppCompatImageView ivLogo7 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo7, it);
                    } else if (Objects.equals(str2, TransactionType.SEND_MONEY_EDIT_ACCOUNT.name()) || Objects.equals(str2, TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name()) || Objects.equals(str2, TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name()) || Objects.equals(str2, TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name()) || Objects.equals(str2, TransactionType.SEND_MONEY_NEW_ACCOUNT.name()) || Objects.equals(str2, TransactionType.SEND_MONEY_NEW_ACCOUNT_REMITTANCE.name()) || Objects.equals(str2, TransactionType.SEND_MONEY_NEW_ACCOUNT_BANK.name()) ? true : Objects.equals(str2, TransactionType.SEND_MONEY_NEW_ACCOUNT_EWALLET.name())) {
                        ConstraintLayout clContainer3 = formBinding.clContainer;
                        DialogUtils.gone(clContainer3);
                        LinearLayout llHeader6 = formBinding.llHeader;
                        DialogUtils.invisible(llHeader6);
                        AppCompatImageView ivLogo8 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo8, it);
                    } else if (Objects.equals(str2, TransactionType.CASH_OUT_REMITTANCE.name())) {
                        MaterialTextView tvHeader4 = formBinding.tvHeader;
                        DialogUtils.show(tvHeader4);
                        AppCompatImageView ivLogo9 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo9, it);
                        SupportInformationView viewSupport3 = formBinding.viewSupport;
                        DialogUtils.show(viewSupport3);
                        formBinding.tvRfidLearn.setText(fragment.getString(R.string.label_how_to_claim_cash_out));
                        MaterialTextView materialTextView = formBinding.tvRfidLearn;
                        Merchant currentMerchant = fragment.getMerchant();
                        Collection instructionSteps = currentMerchant != null ? currentMerchant.getInstructionSteps() : null;
                        // 0 is View.VISIBLE and 8 is View.GONE; the steps are read from
                        // fragment.getMerchant(), not from the observed merchant, and a null
                        // merchant or empty list hides the link.
                        materialTextView.setVisibility(instructionSteps != null && !instructionSteps.isEmpty() ? 0 : 8);
                        List<TransactionForm> list2 = fragment.transactionForms;
                        // Forms whose group or label mentions the recipient
                        ArrayList<TransactionForm> arrayList = new ArrayList<>();
                        for (TransactionForm transactionForm : list2) {
                            String group = transactionForm.getForm().getGroup();
                            // Both checks ignore case and the group check is skipped when the
                            // group is null; for example, a label "Recipient Name" matches.
                            if ((group != null && kotlin.text.StringsKt.contains(group, "recipient", true)) || kotlin.text.StringsKt.contains(transactionForm.getForm().getLabel(), "recipient", true)) {
                                arrayList.add(transactionForm);
                            }
                        }
                        // The key list is presized to the number of matched forms.
                        ArrayList<String> arrayList2 = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
                        for (TransactionForm transactionForm : arrayList) {
                            arrayList2.add(transactionForm.getForm().getField());
                        }
                        // The recipient field keys are passed with false to applyFieldVisibility
                        // together with the full form list.
                        TransactionFormUtils.applyFieldVisibility(fragment.transactionForms, arrayList2, false);
                        List<TransactionForm> list3 = fragment.transactionForms;
                        // One handler instance, holding the recipient keys, is shared by every
                        // checkbox listener created below.
                        SendToMyselfToggleHandler sendToMyselfToggleHandler = new SendToMyselfToggleHandler(fragment, arrayList2);
                        for (TransactionForm transactionForm : list3) {
                            if (transactionForm.getForm().viewType() == ViewType.CHECKBOX) {
                                // The checkbox is found by a tag equal to its field key; a
                                // checkbox form whose tagged view is not a CheckBox gets no
                                // listener.
                                View findViewWithTag = transactionForm.getViews().findViewWithTag(transactionForm.getForm().getField());
                                if (findViewWithTag instanceof CheckBox) {
                                    ((CheckBox) findViewWithTag).setOnCheckedChangeListener(new FieldCheckedListener(sendToMyselfToggleHandler, transactionForm));
                                }
                            }
                        }
                    } else if (Objects.equals(str2, TransactionType.CASH_OUT_BANK.name()) ? true : Objects.equals(str2, TransactionType.CASH_OUT_PARTNER.name())) {
                        MaterialTextView tvHeader5 = formBinding.tvHeader;
                        DialogUtils.show(tvHeader5);
                        AppCompatImageView ivLogo10 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo10, it);
                        ((FragmentTransactionFormBinding) fragment.getBinding()).tvRfidLearn.setText(fragment.getString(R.string.label_how_to_claim_cash_out));
                        // Cash-out by bank or partner sets the how-to-claim text but leaves the
                        // link invisible.
                        MaterialTextView materialTextView2 = ((FragmentTransactionFormBinding) fragment.getBinding()).tvRfidLearn;
                        DialogUtils.invisible(materialTextView2);
                    } else if (Objects.equals(str2, TransactionType.RFID.name())) {
                        MaterialTextView tvHeader6 = formBinding.tvHeader;
                        DialogUtils.show(tvHeader6);
                        AppCompatImageView ivLogo11 = formBinding.ivLogo;
                        FormViewFactory.loadMerchantLogo(ivLogo11, it);
                    }
                    // Remarks are shown only when present; a null value does not hide tvRemark, so
                    // it keeps its current visibility.
                    String remarks = it.getRemarks();
                    if (remarks != null) {
                        View tvRemark = formBinding.tvRemark;
                        tvRemark.setVisibility(View.VISIBLE);
                        formBinding.tvRemark.setText(remarks);
                    }
                    // The amount watcher receives the service string and this merchant along with
                    // the rendered forms.
                    TransactionFormUtils.addAmountWatcher(fragment.transactionForms, new ServiceFeeUpdateHandler(fragment, str2, it));
                    // The merchant's inquiry flag is stored on the fragment's transaction request,
                    // and the check below reads it back from there.
                    fragment.getTransactionRequest().setInquire(it.inquireBiller());
                    Boolean isInquire = fragment.getTransactionRequest().isInquire();
                    if (isInquire.booleanValue()) {
                        // Only inquiry merchants get the ATM and bill focus listeners; the third
                        // listener argument is null.
                        FormInputsKt.setOnFocusListeners(fragment.transactionForms, fragment.getAtmFocusListener(), fragment.getBillFocusListener(), null);
                    }
                    // Only the four edit-account types relabel the next button and show the delete
                    // link; the new-account types from the earlier branch keep their labels.
                    if (Objects.equals(str2, TransactionType.SEND_MONEY_EDIT_ACCOUNT.name()) || Objects.equals(str2, TransactionType.SEND_MONEY_EDIT_ACCOUNT_EWALLET.name()) || Objects.equals(str2, TransactionType.SEND_MONEY_EDIT_ACCOUNT_REMITTANCE.name()) || Objects.equals(str2, TransactionType.SEND_MONEY_EDIT_ACCOUNT_BANK.name())) {
                        ((FragmentTransactionFormBinding) fragment.getBinding()).btnNext.setText("Save Changes");
                        ((FragmentTransactionFormBinding) fragment.getBinding()).tvRfidLearn.setText("Delete from Saved Accounts");
                        ((FragmentTransactionFormBinding) fragment.getBinding()).tvRfidLearn.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}

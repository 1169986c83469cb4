/*
 * Routes Android UI callbacks to the screen or value held in target, choosing the behaviour by the
 * integer type fixed at construction. One instance can serve as a LiveData observer, a
 * TabLayoutMediator tab labeller, an activity-result callback or a task failure listener, and each
 * method switches on the same type field independently. Each branch casts target and the incoming
 * value to the types it expects, so the caller must pair the type code with the right target and
 * the right source of events, or the cast throws ClassCastException. Unmatched codes fall into
 * each method's default branch, so the same number can mean different screens in different
 * methods. onFailure ignores type entirely.
 */
package app.favorite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinovo.sdk.ui.EmptyClickListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.material.textview.MaterialTextView;
import app.form.MobileNumberFormatKt;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.dorromex.qr_code.databinding.FragmentAmountInputBinding;
import androidx.camera.core.ImageProxy;
import app.auth.viewmodel.CameraPickClickListener;
import collections.CollectionUtils;
import app.util.CommonUtils;
import app.util.ReminderNavigation;
import net.dorromex.dashboard.databinding.FragmentFavoriteBinding;
import databinding.FragmentProfileLimitsBinding;
import net.dorromex.dashboard.databinding.FragmentRfidBinding;
import net.dorromex.settings.databinding.ListBinding;
import app.dialog.DialogUtils;
import app.transactionsummary.ActionTransactionSummaryFragmentToGraphTransactionReceipt;
import transactionform.coroutines.AddFavoriteBillerFormFragmentArgs;
import transactionform.coroutines.ExitDialogClickListener;
import transactionform.coroutines.FormFieldMatcher;
import transactionform.coroutines.HiddenDisplayFormFilter;
import transactionform.coroutines.HiddenDisplayFormFilterAlt;
import net.dorromex.transaction_form.databinding.FragmentAddFavoriteBillerFormBinding;
import net.dorromex.transaction_form.databinding.FragmentTransactionInstructionBinding;
import app.form.input.FormViewFactory;
import app.marketing.MarketingDialogFragment;
import net.dorromex.request_money.databinding.FragmentPendingRequestMoneyBinding;
import net.dorromex.digital_goods.databinding.FragmentMobileLoadPromosBinding;
import app.weldelin.promos.WeldeLinPromosFragment;
import coroutine.support.TransactionFormUtils;
import scanner.ScannerClickListener;
import app.ui.helpers.FormPresets;
import text.StringExtensions;
import app.util.ToastUtils;

import net.dorromex.app.R;
import net.dorromex.core.constant.PaginationLoadingIndicator;
import net.dorromex.core.data.model.Form;
import net.dorromex.core.data.model.FormOption;
import net.dorromex.core.data.model.Options;
import net.dorromex.core.data.model.ViewType;
import net.dorromex.dashboard.domain.Favorite;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.FavoriteFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.favorite.ViewAllFavoriteFragment;
import net.dorromex.dashboard.presentation.bottomnav.home.rfid.RfidFragment;
import net.dorromex.dashboard.presentation.bottomnav.profile.ProfileLimitsFragment;
import net.dorromex.digital_goods.domain.PromoCategory;
import net.dorromex.kyc.presentation.level2.prinovo.PrinovoSecureMeFragment;
import net.dorromex.pay_bills.presentation.reminder.create_edit.CreateEditReminderFragment;
import net.dorromex.qr_code.presentation.amount_input.AmountInputFragment;
import net.dorromex.qr_scan.presentation.qr_scanner.QrScannerFragment;
import net.dorromex.request_money.presentation.pending.PendingRequestMoneyFragment;
import net.dorromex.send_money.presentation.view_all_receiving_partners.ViewAllReceivingPartnersFragment;
import net.dorromex.settings.presentation.change_mpin.ChangeMPinFragment;
import net.dorromex.settings.presentation.linked_devices.LinkedDevicesFragment;
import net.dorromex.transaction_form.data.model.PayTransactionResponse;
import net.dorromex.transaction_form.domain.Merchant;
import net.dorromex.transaction_form.domain.TransactionDetails;
import net.dorromex.transaction_form.presentation.form.AddFavoriteBillerFormFragment;
import net.dorromex.transaction_form.presentation.rfid_learn_where.RfidLearnWhereFragment;
import net.dorromex.transaction_form.presentation.summary.TransactionSummaryFragment;
import net.dorromex.transaction_form.presentation.transaction_instruction.TransactionInstructionFragment;
import net.dorromex.transaction_history.domain.TransactionCategory;
import net.dorromex.transaction_history.presentation.transactionhistory.TransactionHistoryFragment;

/**
 * Shared callback whose behaviour is selected by {@link #type}; {@link #target} is the owning screen or value.
 */
public final class FragmentCallback implements Observer, TabLayoutMediator.TabConfigurationStrategy,
        ActivityResultCallback, OnFailureListener {

    /**
     * Branch selector read by every switch below. The codes are only meaningful per method: for
     * example 5 labels promo tabs in onConfigureTab, but in onActivityResult or onChanged it lands
     * in the default branch.
     */
    public final int type;
    /**
     * Owning fragment or value, cast by each branch to a concrete type such as a fragment, a List
     * of PromoCategory or an ImageProxy; it is never checked before the cast.
     */
    public final Object target;

    /**
     * Takes target first and the type code second; both are final, so one instance stays bound to
     * one behaviour for its whole life.
     */
    public FragmentCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.type) {
            case 6:
                // Code 6 expects an ActivityResult from a file picker launched for the web view,
                // and answers the pending WebView file chooser with at most one Uri.
                PrinovoSecureMeFragment fragment6 = (PrinovoSecureMeFragment) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                // -1 is Activity.RESULT_OK. A cancelled result, a missing intent or a missing data
                // Uri answers fileChooserCallback with null.
                Uri[] results = null;
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            results = new Uri[]{data};
                        }
                    }
                }
                // The chooser callback is read from the fragment when the result arrives; if it is
                // null the result is dropped and nothing else happens.
                ValueCallback<Uri[]> valueCallback = fragment6.fileChooserCallback;
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(results);
                }
                return;
            case 9:
                // Code 9 expects the Boolean from a single permission request: true starts the
                // camera immediately and returns.
                QrScannerFragment fragment9 = (QrScannerFragment) this.target;
                Boolean bool5 = (Boolean) obj;
                if (bool5) {
                    fragment9.getCameraController().startCamera();
                    return;
                }
                // On denial a toast appears first and then a dialog explaining the camera
                // permission, with an OK button and a cancel listener taken from
                // EmptyClickListener.
                Context requireContext = fragment9.requireContext();
                String string = fragment9.getString(R.string.error_permission_denied);
                ToastUtils.showToast(requireContext, string);
                Context requireContext2 = fragment9.requireContext();
                String string2 = fragment9.getString(R.string.message_camera_permission_denied);
                EmptyClickListener cancelListener = EmptyClickListener.QR_SCANNER_PERMISSION;
                String string3 = fragment9.getString(R.string.label_ok);
                // The positive-button handler is a ScannerClickListener built with this fragment
                // and code 1; the trailing integer argument is passed through to
                // createDialogWithImage unchanged.
                ScannerClickListener scannerClickListener = new ScannerClickListener(fragment9, 1);
                DialogUtils.createDialogWithImage(requireContext2, null, null, string2, string3, null, false, scannerClickListener, cancelListener, null, true, true, false, false, 6451);
                return;
            default:
                TransactionInstructionFragment transactionInstructionFragment = (TransactionInstructionFragment) this.target;
                // The map holds one granted flag per requested permission; a single false is
                // enough to show the location hint and skip the location update.
                Map<String, Boolean> map = (Map) obj;
                if (map.containsValue(Boolean.FALSE)) {
                    ((FragmentTransactionInstructionBinding) transactionInstructionFragment.getBinding()).tvTitleLocation.setText(transactionInstructionFragment.getString(R.string.message_allow_location_permissions));
                    MaterialTextView materialTextView = ((FragmentTransactionInstructionBinding) transactionInstructionFragment.getBinding()).tvTitleLocation;
                    DialogUtils.visible(materialTextView);
                    return;
                }
                // Reached only when no value is false, which includes an empty map, since
                // containsValue returns false when there are no entries.
                transactionInstructionFragment.requestLocationUpdate();
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (this.type) {
            case 5:
                // Code 5 uses target as a list of PromoCategory and labels each tab with the name
                // at the same index, so the list needs at least as many entries as pages or get
                // throws IndexOutOfBoundsException.
                List categories = ((List) this.target);
                tab.setText(((PromoCategory) categories.get(position)).getName());
                return;
            default:
                RfidLearnWhereFragment fragment = (RfidLearnWhereFragment) this.target;
                // Any other code labels only pages 0 and 1 of the RFID screen; tabs at position 2
                // or later keep no text.
                if (position == 0) {
                    tab.setText(fragment.getString(R.string.rfid_autosweep_label));
                    return;
                } else if (position != 1) {
                    return;
                } else {
                    tab.setText(fragment.getString(R.string.rfid_easytrip_label));
                    return;
                }
        }
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                FavoriteFragment fragment = (FavoriteFragment) this.target;
                Boolean bool = (Boolean) obj;
                View progressBar = ((FragmentFavoriteBinding) fragment.getBinding()).progressLoading;
                // 0 is View.VISIBLE and 8 is View.GONE, so true shows the loading indicator and
                // false removes it from layout.
                progressBar.setVisibility(bool.booleanValue() ? 0 : 8);
                return;
            case 1:
                ViewAllFavoriteFragment fragment2 = (ViewAllFavoriteFragment) this.target;
                Favorite favorite = (Favorite) obj;
                // The emitted Favorite is not read; each emission only triggers the fragment to
                // reload its observed data.
                fragment2.observeData();
                return;
            case 2:
                RfidFragment fragment3 = (RfidFragment) this.target;
                Boolean bool2 = (Boolean) obj;
                View textView = ((FragmentRfidBinding) fragment3.getBinding()).tvTollwayViewAll;
                textView.setVisibility(bool2.booleanValue() ? 0 : 8);
                return;
            case 3:
                ProfileLimitsFragment fragment4 = (ProfileLimitsFragment) this.target;
                Boolean bool3 = (Boolean) obj;
                View progressBar2 = ((FragmentProfileLimitsBinding) fragment4.getBinding()).pgLoading;
                progressBar2.setVisibility(bool3.booleanValue() ? 0 : 8);
                return;
            case 4:
                WeldeLinPromosFragment fragment5 = (WeldeLinPromosFragment) this.target;
                List list = (List) obj;
                // The list goes to the adapter first, then the no-record layout becomes visible
                // only for an empty list, e.g. size 0 gives VISIBLE and size 3 gives GONE.
                fragment5.promosAdapter.submitList(list);
                View view = ((FragmentMobileLoadPromosBinding) fragment5.getBinding()).noRecordLayout;
                view.setVisibility(list.isEmpty() ? 0 : 8);
                return;
            case 7:
                CreateEditReminderFragment fragment7 = (CreateEditReminderFragment) this.target;
                Boolean bool4 = (Boolean) obj;
                // Code 7 leaves the reminder screen on any emission; the Boolean's value is not
                // checked.
                ReminderNavigation.findNavController(fragment7).popBackStack();
                return;
            case 8:
                AmountInputFragment fragment8 = (AmountInputFragment) this.target;
                String str = (String) obj;
                ((FragmentAmountInputBinding) fragment8.getBinding()).etAmount.setError(str);
                return;
            case 11:
                PendingRequestMoneyFragment fragment10 = (PendingRequestMoneyFragment) this.target;
                Boolean bool6 = (Boolean) obj;
                SwipeRefreshLayout swipeRefreshLayout = ((FragmentPendingRequestMoneyBinding) fragment10.getBinding()).swipeRefresh;
                // Code 11 mirrors the Boolean directly onto the pull-to-refresh spinner.
                swipeRefreshLayout.setRefreshing(bool6.booleanValue());
                return;
            case 12:
                ViewAllReceivingPartnersFragment fragment11 = (ViewAllReceivingPartnersFragment) this.target;
                String str2 = (String) obj;
                Context requireContext3 = fragment11.requireContext();
                // Code 12 shows each emitted string as a toast using the fragment's context.
                ToastUtils.showToast(requireContext3, str2);
                return;
            case 13:
                ChangeMPinFragment fragment12 = (ChangeMPinFragment) this.target;
                Boolean bool7 = (Boolean) obj;
                // Code 13 acts only on true; false returns without showing anything.
                if (bool7.booleanValue()) {
                    View inflate = LayoutInflater.from(fragment12.requireContext()).inflate(R.layout.dialog_mpin_updated, (ViewGroup) null, false);
                    // The OK button is looked up inside the inflated layout; if the layout lacks
                    // it, the NullPointerException names the missing resource instead of failing
                    // later at setOnClickListener.
                    Button button = (AppCompatButton) CommonUtils.findViewByIdRecursive(inflate, R.id.btn_ok);
                    if (button == null) {
                        String resourceName = inflate.getResources().getResourceName(R.id.btn_ok);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    // The inflated root must be a LinearLayout, otherwise this cast throws.
                    LinearLayout linearLayout = (LinearLayout) inflate;
                    Dialog dialog = new Dialog(fragment12.requireContext());
                    dialog.setContentView(linearLayout);
                    dialog.setCancelable(true);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A ColorDrawable of color 0 is fully transparent, so only the inflated
                        // layout's own drawing shows around the content.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }
                    // The click handler receives the dialog and the fragment together with code 8,
                    // so it can act on both when OK is tapped.
                    button.setOnClickListener(new CameraPickClickListener(dialog, fragment12, 8));
                    dialog.show();
                    return;
                }
                return;
            case 14:
                LinkedDevicesFragment linkedDevicesFragment = (LinkedDevicesFragment) this.target;
                PaginationLoadingIndicator paginationLoadingIndicator = (PaginationLoadingIndicator) obj;
                // Maps the indicator's ordinal through the fragment's lookup table to 1, 2 or 3; a
                // null indicator becomes -1 and reaches the final else branch.
                int indicatorIndex = paginationLoadingIndicator == null ? -1 : LinkedDevicesFragment.PaginationIndicatorMap.$SwitchMap$net$dorromex$core$constant$PaginationLoadingIndicator[paginationLoadingIndicator.ordinal()];
                // Index 1 shows the first-page progress bar, 2 the load-more bar and 3 the swipe
                // spinner; each only switches its own indicator on.
                if (indicatorIndex == 1) {
                    ProgressBar progressBar3 = ((ListBinding) linkedDevicesFragment.getBinding()).pbLinkedDevices;
                    DialogUtils.visible(progressBar3);
                    return;
                } else if (indicatorIndex == 2) {
                    ProgressBar progressBar4 = ((ListBinding) linkedDevicesFragment.getBinding()).pbMoreLinkedDevices;
                    DialogUtils.visible(progressBar4);
                    return;
                } else if (indicatorIndex == 3) {
                    ((ListBinding) linkedDevicesFragment.getBinding()).swipeRefresh.setRefreshing(true);
                    return;
                } else {
                    // Any other index, including -1 for null, hides both progress bars and stops
                    // the swipe spinner, resetting all three indicators at once.
                    ListBinding listBinding = (ListBinding) linkedDevicesFragment.getBinding();
                    ProgressBar progressBar5 = listBinding.pbLinkedDevices;
                    DialogUtils.gone(progressBar5);
                    ProgressBar progressBar6 = listBinding.pbMoreLinkedDevices;
                    DialogUtils.gone(progressBar6);
                    listBinding.swipeRefresh.setRefreshing(false);
                    return;
                }
            case 15:
                AddFavoriteBillerFormFragment fragment13 = (AddFavoriteBillerFormFragment) this.target;
                Merchant merchant = (Merchant) obj;
                Collection merchantForm = merchant.getForm();
                // A merchant with a null or empty form gets an error dialog whose only button is
                // Go back, and the method returns before any form is rendered.
                if (merchantForm == null || merchantForm.isEmpty()) {
                    String string4 = fragment13.getString(R.string.error_form_not_available);
                    Context requireContext4 = fragment13.requireContext();
                    String string5 = fragment13.getString(R.string.label_go_back);
                    ExitDialogClickListener exitDialogClickListener = new ExitDialogClickListener(fragment13, 0);
                    fragment13.alertDialog = DialogUtils.createDialogWithImage(requireContext4, null, null, string4, string5, null, false, exitDialogClickListener, null, null, false, false, false, false, 8115);
                    // The dialog is kept in the fragment's alertDialog field before it is shown,
                    // so the fragment can reach it later.
                    fragment13.alertDialog.show();
                    return;
                }
                // From here on the payload merchant carries its favorite form, which is what
                // renderForms draws below.
                merchant.setForm(merchant.getFavoriteForm());
                // Find the reminder interval field and replace its value with the matching dropdown key.
                Merchant favoriteMerchant = fragment13.getMerchant();
                // Searches the fragment's own merchant, not the payload, and keeps the first form
                // whose field is reminderInterval; null if none exists.
                Form form = null;
                if (favoriteMerchant != null) {
                    List<Form> favoriteForms = favoriteMerchant.getForm();
                    if (favoriteForms != null) {
                        for (Form candidate : favoriteForms) {
                            if (Objects.equals(candidate.getField(), "reminderInterval")) {
                                form = candidate;
                                break;
                            }
                        }
                    }
                }
                // Looks for the dropdown option whose value equals the form's current value. For
                // example, an option with key A and value B turns a form value of B into A.
                String key = null;
                if (form != null) {
                    FormOption options = form.getOptions();
                    if (options != null) {
                        Iterable<Options> dropdownItems = options.getDropdownItems();
                        if (dropdownItems != null) {
                            for (Options item : dropdownItems) {
                                if (Objects.equals(item.getValue(), form.getValue())) {
                                    key = item.getKey();
                                    break;
                                }
                            }
                        }
                    }
                }
                // If a reminderInterval form exists but no option matches, its value becomes null
                // rather than staying unchanged.
                if (form != null) {
                    form.setValue(key);
                }
                // Summary rows and input forms are built only when the navigation arguments carry
                // transaction details; without them only the logo is loaded.
                TransactionDetails transactionDetails = ((AddFavoriteBillerFormFragmentArgs) fragment13.getState()).getTransactionDetails();
                if (transactionDetails != null) {
                    Merchant merchant2 = null;
                    Object merchantRaw = transactionDetails.getMerchant();
                    // The details' merchant is used only when it is a Merchant instance; any other
                    // object is ignored.
                    if (merchantRaw instanceof Merchant) {
                        merchant2 = (Merchant) merchantRaw;
                    }
                    if (merchant2 != null) {
                        List<Form> merchantForms = merchant2.getForm();
                        if (merchantForms != null) {
                            // Prunes the matched forms from that merchant's own form list in
                            // place.
                            CollectionUtils.removeAll(merchantForms, HiddenDisplayFormFilter.INSTANCE);
                        }
                    }
                    if (merchant2 != null) {
                        // Stores the same, now pruned, merchant object back into the transaction
                        // details.
                        transactionDetails.setMerchant(merchant2);
                    }
                    // The details list is pruned first, so the loop below removes only fields that
                    // stay in the summary.
                    CollectionUtils.removeAll(transactionDetails.getList(), HiddenDisplayFormFilterAlt.INSTANCE);
                    // Each remaining summary field is removed from the payload merchant's form
                    // list, so a field shown as a summary row is not also drawn as an input by
                    // renderForms.
                    for (Form form4 : transactionDetails.getList()) {
                        String field = form4.getField();
                        List<Form> form5 = merchant.getForm();
                        if (form5 != null) {
                            CollectionUtils.removeAll(form5, new FormFieldMatcher(field));
                        }
                    }
                    LinearLayout linearLayout2 = ((FragmentAddFavoriteBillerFormBinding) fragment13.getBinding()).llContent;
                    for (Form form6 : transactionDetails.getList()) {
                        // String.valueOf turns a null value into the text "null", which is not
                        // empty and so is shown; only values that trim to nothing are skipped.
                        String trimmed = StringExtensions.trim(String.valueOf(form6.getValue())).toString();
                        String label = form6.getLabel();
                        if (!(trimmed.length() == 0)) {
                            // Mobile number fields are shown formatted; if formatting returns null
                            // the row is still added, with an empty value.
                            if (form6.viewType() == ViewType.MOBILENUMBER) {
                                String mobileLabel = form6.getLabel();
                                String formatted = MobileNumberFormatKt.formatMobileNumber(trimmed);
                                if (formatted == null) {
                                    formatted = "";
                                }
                                FormPresets.addSummaryRow(linearLayout2, mobileLabel, formatted, true);
                            } else {
                                FormPresets.addSummaryRow(linearLayout2, label, trimmed, true);
                            }
                        }
                    }
                    // Inputs are appended to the same container after the summary rows, so the
                    // summary always appears above the form.
                    LinearLayout linearLayout3 = ((FragmentAddFavoriteBillerFormBinding) fragment13.getBinding()).llContent;
                    FormViewFactory.renderForms(linearLayout3, merchant, fragment13.transactionForms, fragment13.getViewModel());
                }
                // Runs for every merchant that has a form, whether or not transaction details were
                // present.
                AppCompatImageView imageView = ((FragmentAddFavoriteBillerFormBinding) fragment13.getBinding()).ivLogo;
                FormViewFactory.loadMerchantLogo(imageView, merchant);
                return;
            case 17:
                TransactionSummaryFragment fragment14 = (TransactionSummaryFragment) this.target;
                // Code 17 builds receipt details from the payment response and the screen's
                // current details, then navigates to the receipt with the service and code taken
                // from the screen's arguments.
                PayTransactionResponse payTransactionResponse = (PayTransactionResponse) obj;
                String str3 = fragment14.getArgs().getService();
                String code = fragment14.getArgs().getCode();
                Context requireContext5 = fragment14.requireContext();
                TransactionDetails transactionDetails2 = fragment14.getTransactionDetails();
                TransactionDetails receiptDetails = TransactionFormUtils.buildTransactionDetails(requireContext5, transactionDetails2, payTransactionResponse, false);
                CommonUtils.navigate(fragment14, new ActionTransactionSummaryFragmentToGraphTransactionReceipt(str3, code, receiptDetails));
                return;
            case 19:
                TransactionHistoryFragment fragment15 = (TransactionHistoryFragment) this.target;
                List list2 = (List) obj;
                fragment15.setCategories(list2);
                // Each category inflates its own chip showing the name, with the category's value
                // stored as the tag; chips are added to the container in list order.
                for (TransactionCategory transactionCategory : (List<TransactionCategory>) list2) {
                    View inflate2 = LayoutInflater.from(fragment15.getContext()).inflate(R.layout.item_transaction_category, (ViewGroup) null, false);
                    // A null root from inflate fails here with the message rootView instead of at
                    // the Chip cast.
                    Objects.requireNonNull(inflate2, "rootView");
                    Chip chip = (Chip) inflate2;
                    chip.setText(transactionCategory.getName());
                    chip.setTag(transactionCategory.getValue());
                    fragment15.getCategoryChips().addView(chip);
                }
                return;
            default:
                // Any unlisted code toggles the marketing text: true removes the line limit and
                // offers Read less, false caps it at 5 lines and offers Read more.
                MarketingDialogFragment marketingDialogFragment = (MarketingDialogFragment) this.target;
                Boolean bool8 = (Boolean) obj;
                if (bool8) {
                    ((AppCompatTextView) marketingDialogFragment.viewBinding.imageView).setMaxLines(Integer.MAX_VALUE);
                    ((AppCompatButton) marketingDialogFragment.viewBinding.subtitleView).setText(marketingDialogFragment.getString(R.string.label_read_less));
                } else {
                    ((AppCompatTextView) marketingDialogFragment.viewBinding.imageView).setMaxLines(5);
                    ((AppCompatButton) marketingDialogFragment.viewBinding.subtitleView).setText(marketingDialogFragment.getString(R.string.label_read_more));
                }
                return;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Whatever the type code, target must be the CameraX ImageProxy; closing it on failure
        // returns the frame to CameraX, which stops delivering new frames to analysis while a
        // frame stays open.
        final ImageProxy imageFrame = (ImageProxy) this.target;
        imageFrame.close();
    }
}
